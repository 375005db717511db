/*
 * Holds suspend helpers that small private classes reach through invoke, where an integer kind
 * picks one helper and the untyped fields are cast to that helper's parameter types. The helpers
 * cover time zone offset lookups, session settings and lifecycle hooks, overview and logbook
 * statistics, heading sensor flows, offline map download rescheduling, starting a recording, map
 * and resort flows, saved-password sign-in, remote lookups and deletions, web command and push
 * handling, customer identification, and bottom sheet state changes. Most helpers cast, delegate
 * and return, so their results and failures come from the objects passed in. State is shared
 * through those objects: the recording service's processor and subscription fields, the heading
 * sensor's listener list, and the network tags on offline download work that rescheduleDownloads
 * reads back. A kind with no branch, or a field of the wrong type, fails at run time with an
 * exception.
 */
package app.activity.importer

import actions.AuthRequest
import actions.FragmentAction
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import annotations.MapAnnotation
import billing.ProductOffer
import buffer.BufferManager
import buffer.CsvWriter
import callbacks.AnnotationSelection
import cleanup.RemoveListenerAction
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryLoader
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.OffsetResponse
import com.zalmetix.slopes.vo.StatsResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvinia.beacon.internal.data.remote.api.IdentifyCustomerRequestBody
import com.melvinia.beacon.internal.data.remote.api.PushApiService
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import com.melvinia.beacon.internal.presentation.webview.BeaconWebView
import com.mapbox.geojson.Point
import controller.DefaultMapStateController
import data.ConnectionRepository
import data.DefaultApiClient
import data.DefaultLocationRepository
import data.DefaultResortRepository
import data.DefaultStatsRepository
import data.DeferredAction
import data.EmptySelectionException
import data.FlowCollectorAdapter
import data.LifetimeStats
import data.LocalActivityRepository
import data.NearbyResortTransform
import data.SettingsRepository
import database.ActivitiesSinceQuery
import database.ActivityRecord
import database.RowMapper
import dialogs.LoginChoice
import app.offline.OfflineMapsManager
import events.PurchaseEvent
import flags.DefaultFeatureFlags
import handlers.ResultHandler
import icons.IconLoader
import importing.FileImportViewModel
import importing.LinkViewModel
import location.BarometerMonitor
import location.RecordedLocation
import mapping.MapViewModel
import model.ActivitySource
import model.NetworkPreference
import model.RecordingStatus
import org.json.JSONException
import org.json.JSONObject
import processing.ActivityProcessor
import purchase.ActivityEditor
import purchase.ActivityReference
import purchase.EntryEditor
import purchase.EntryReference
import purchase.PurchaseAction
import purchase.PurchaseFragment
import runnables.ViewCleanup
import search.SearchMapFragment
import search.SearchSheetController
import selection.SelectionState
import sensors.CompassModel
import sensors.HeadingCollector
import sensors.HeadingListener
import sensors.HeadingSensor
import session.RecordingOptions
import stats.Overview
import stats.OverviewModel
import summary.StatsMapper
import tracking.ConsumerAdapter
import tracking.DefaultActivityTypeManager
import tracking.ServiceCallback
import tracking.ServiceTask
import views.MarkerView
import java.io.File
import java.time.Instant
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// Parked kinds 0-10, 12-15, 17, 19, 21, 22 and 24-28 of CoroutineTask (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits. Kind 20 (runCallback)
// stands in CoroutineTask.kt (session 30).
private class CoroutineTaskRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Dispatches on kind alone; the cast in each branch decides which concrete types the fields
     * must hold. Kinds 11, 16, 18, 20, 23 and any value above 28 reach the else branch and throw
     * IllegalArgumentException.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        // Kinds 0 and 1 reach the same fetchOffset and differ only in the type that holds the time
        // zone service, so both return an OffsetResponse or null.
        0 -> fetchOffset((receiver as TimeZoneLookup).timeZoneService, argument as RecordedLocation)
        1 -> fetchOffset((receiver as TimeZoneResolver).timeZoneService, argument as RecordedLocation)
        2 -> startSessionsLifecycle(receiver as P8.o_2)
        3 -> updateForegroundSession(receiver as P8.h0_2, argument as P8.K_2)
        4 -> loadOverview(argument as OverviewModel)
        5 -> collectSelection(receiver as DefaultMapStateController, argument as SelectionState)
        6 -> storeRemoteSettings(argument as S8.c_2, input as JSONObject)
        7 -> collectHeading(receiver as Flow<Any?>, argument as CompassModel)
        8 -> observeHeading(argument as ActivityProcessor, input as ProducerScope<*>)
        9 -> rescheduleDownloads(argument as OfflineMapsManager)
        10 -> loadIcon(receiver as String, argument as IconLoader)
        12 -> startRecording(receiver as RecordingService, argument as RecordingOptions)
        13 -> observeNearbyResorts(receiver as MapViewModel, argument as LocationCoordinate2D)
        14 -> loadResorts(receiver as MapViewModel, argument as List<*>)
        15 -> signInWithSavedPassword(receiver as OnboardingAuthFragment, argument as androidx.fragment.app.G_2)
        17 -> resolveLink(receiver as LinkViewModel, argument as String)
        // Kind 19 passes the input value straight through without a cast, and its helper suspends
        // until the coroutine is cancelled.
        19 -> observeLifecycle(input)
        21 -> removeActivity(receiver as ActivityEditor, argument as ActivityReference)
        22 -> findActivity(receiver as ActivityEditor, argument as String)
        24 -> removeEntry(receiver as EntryEditor, argument as EntryReference)
        25 -> findEntries(receiver as EntryEditor, argument as String)
        26 -> loadStatistics(receiver as LogbookSummaryLoader, argument as ArrayList<ActivityRecord>)
        // Kind 27 hands over the receiver uncast, so any type is accepted here and a mismatch only
        // surfaces inside the IO block of processWebCommand, where it is caught.
        27 -> processWebCommand(receiver, argument as BeaconWebView)
        28 -> subscribePush(receiver as d.d_2, argument as String)
            else -> throw IllegalArgumentException()
        }
    }
}

// Members of CoroutineTask used only by its parked kinds (session 6, issue11), verbatim:
private class CoroutineTaskRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {

    /**
     * Returns early in two cases: when no subscriber's check is true, and when the enabled flag
     * resolves to false. Only when both checks pass is a listener added to app.j, after app.a()
     * has been called.
     */
    private suspend fun startSessionsLifecycle(sessions: P8.o_2) {
        val settings = sessions.b
        val subscribers = (Q8.c_2.a.b() as Map<*, *>).values
        // none on an empty collection is true, so with no subscribers at all the method also logs
        // and returns without reading any settings.
        if (subscribers.none { (it as h8.j_2).a.b() }) {
            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
            return
        }
        settings.b()
        // The first non-null of the two lookups wins, and true is used when both are null.
        // Example: null then false gives false, so the disabled message is logged; null then null
        // gives true, so the listener is added.
        val enabled = settings.a.a() ?: settings.b.a() ?: true
        if (!enabled) {
            Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
        } else {
            val app = sessions.a
            val listener = K5.g(25)
            app.a()
            app.j.add(listener)
        }
    }

    /**
     * When the first call succeeds, the method returns. The fallback path runs only after an
     * Exception, and only when service.d(data) is true; it stores a new value in service.h, starts
     * a coroutine and calls P8.h0_2.a with FALLBACK.
     */
    private suspend fun updateForegroundSession(service: P8.h0_2, data: P8.K_2) {
        try {
            service.e.a(P8.f0_2(service, null, 1))
        } catch (e: Exception) {
            Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + e.message)
            if (service.d(data)) {
                val details = service.b.a(data.a)
                service.h = P8.K_2.a(data, details, null, null, 4)
                val generator = service.c as P8.V_2
                // launch does not wait, so the method returns while this coroutine may still be
                // running, and failures inside it do not reach this try.
                CoroutineScope(generator.e).launch(block = G4.p_2(generator, details, null))
                P8.h0_2.a(service, details.a, P8.d0_2.FALLBACK)
            }
        }
    }

    /**
     * Builds an Overview from four numbers: lifetime stats, the connection count, the count from
     * ActivitiesSinceQuery, and how many locally stored activities from included sources pass the
     * region test.
     */
    private suspend fun loadOverview(model: OverviewModel): Overview {
        val repository = model.activityRepository as LocalActivityRepository
        // Loads every stored activity and keeps only those whose source is in INCLUDED_SOURCES;
        // only regionCount uses this filtered list.
        val activities = repository.queries.selectAll().executeAsList().filter {
            OverviewModel.INCLUDED_SOURCES.contains((it as ActivityRecord).source)
        }
        // first suspends until the flow emits once and throws NoSuchElementException if it
        // completes without emitting.
        val lifetimeStats = repository.lifetimeStats().first() as LifetimeStats
        val connectionCount = (model.connectionRepository as ConnectionRepository).queries.allConnections()
            .executeAsList().size
        // The cutoff is a fixed instant and not the current time, so recentCount counts against
        // the same point on every call, over the four sources listed below.
        val since = Instant.ofEpochSecond(1697753772L)
        val queries = repository.queries
        val recentCount = ActivitiesSinceQuery(
            queries,
            since,
            ActivitySource.SLOPES,
            ActivitySource.WATCH,
            ActivitySource.ANDROID,
            ActivitySource.IMPORT_GARMIN,
            RowMapper(19)
        ).executeAsList().size
        // Point.fromLngLat takes longitude before latitude, so swapping the two arguments would
        // test the wrong point against REGION.
        val regionCount = activities.count {
            val activity = it as ActivityRecord
            vb.g.B(Point.fromLngLat(activity.longitude, activity.latitude), OverviewModel.REGION)
        }
        return Overview(lifetimeStats, connectionCount, recentCount, regionCount)
    }

    /**
     * collect suspends for as long as the events flow keeps running and hands each event to the
     * adapter, so this call returns only when that flow completes or the coroutine is cancelled.
     */
    private suspend fun collectSelection(controller: DefaultMapStateController, state: SelectionState) {
        controller.events.collect(FlowCollectorAdapter(4, state))
    }


    private suspend fun collectHeading(headings: Flow<Any?>, model: CompassModel) {
        headings.collect(HeadingCollector(model, 1))
    }

    /**
     * Adds a listener that feeds the producer scope to the sensor's listener list, registering the
     * hardware sensors first when the list is empty, then suspends until the scope closes.
     */
    private suspend fun observeHeading(processor: ActivityProcessor, scope: ProducerScope<*>) {
        val listener = HeadingListener(scope)
        val sensor = processor.source as HeadingSensor
        val listeners = sensor.listeners
        // The sensors are registered once, when the first listener arrives.
        if (listeners.isEmpty()) {
            val sensorManager = sensor.sensorManager
            val rotationSensor = sensor.rotationSensor
            // The rotation sensor is preferred; without it, the accelerometer and magnetometer are
            // registered together. The sampling period argument is in microseconds, so 100000 asks
            // for an update about every tenth of a second.
            if (rotationSensor != null) {
                sensorManager.registerListener(sensor, rotationSensor, 100000)
            } else {
                sensorManager.registerListener(sensor, sensor.accelerometer, 100000)
                sensorManager.registerListener(sensor, sensor.magnetometer, 100000)
            }
        }
        // The listener is added only after the emptiness check, so that check sees the list as it
        // was before this collector arrived.
        listeners.add(listener)
        // awaitClose suspends until the channel is closed or the coroutine is cancelled, then runs
        // the RemoveListenerAction, so a collector that stops also leaves the listener list.
        scope.awaitClose(RemoveListenerAction(7, processor, listener))
    }


    /**
     * Returns the name paired with the decoded bitmap; decodeResource returns null when the
     * resource cannot be decoded, so the second element can be null.
     */
    private fun loadIcon(name: String, loader: IconLoader): Pair<String, Any?> {
        val bitmap = BitmapFactory.decodeResource(loader.context.resources, value)
        return Pair(name, bitmap)
    }

    /**
     * Starts a recording only from INACTIVE: it resets the session fields, opens the buffer and
     * optional experimental log files, replaces any old processor, subscribes to its events,
     * starts providers, persists state, waits for an IO task, then starts autosave and the tick
     * stream. The order matters because later steps read the fields set earlier.
     */
    private suspend fun startRecording(service: RecordingService, options: RecordingOptions) {
        val completeAction = bb.c_2.c
        val errorConsumer = bb.c_2.e
        Ze.d_2.a.f("Start recording. status=" + service.status)
        // Any status other than INACTIVE returns before any field changes, so a second call while
        // starting or recording has no effect.
        if (service.status != RecordingStatus.INACTIVE) {
            return
        }
        // startedAt and resumedAt come from two separate Instant.now() calls, so they can differ
        // slightly.
        service.startedAt = Instant.now()
        service.resumedAt = Instant.now()
        service.timeZone = options.timeZone
        service.updateStatus(RecordingStatus.STARTING)
        // Clearing the queue and the received flag keeps locations from an earlier session out of
        // this one.
        service.pendingLocations.clear()
        service.hasReceivedLocation = false

        val bufferManager = service.bufferManager
        val bufferDirectory = bufferManager.directory
        bufferDirectory.mkdirs()
        val formatter = BufferManager.FILE_NAME_FORMATTER
        // mkdirs does nothing when the directory exists. The file name is the formatted current
        // time plus .csv, so two starts within one formatter step would produce the same name.
        bufferManager.writer = CsvWriter(File(bufferDirectory, formatter.format(ZonedDateTime.now()) + ".csv"))

        val logManager = service.experimentalLogManager
        val logDirectory = logManager.logDirectory
        val featureFlags = logManager.featureFlags as DefaultFeatureFlags
        val experimentalLogEnabled = featureFlags.store.isEnabled("experimental_gps_log_enabled")
        val sensors = logManager.sensors
        Ze.d_2.a.f(
            "Experimental GPS log enabled? " + experimentalLogEnabled + ". Barometer available? " +
                ((sensors.barometer as BarometerMonitor).pressureSensor != null)
        )
        // The flag is read a second time here rather than reusing experimentalLogEnabled. The
        // experimental log opens only when the flag is on and a pressure sensor exists; any open
        // log is closed before a new writer replaces it.
        if (featureFlags.store.isEnabled("experimental_gps_log_enabled") &&
            (sensors.barometer as BarometerMonitor).pressureSensor != null
        ) {
            logManager.closeLog()
            logDirectory.mkdirs()
            logManager.writer = CsvWriter(
                File(logDirectory, formatter.format(ZonedDateTime.now()) + "-experimental.csv")
            )
        }

        // Any subscription and processor left from an earlier run are released and cleared before
        // the new processor is created, so two processors never feed the service together.
        val previousSubscription = service.processorSubscription
        if (previousSubscription != null) {
            ab.c_2.a(previousSubscription)
        }
        if (service.processor != null) {
            Ze.d_2.a.l("Processor is not null when trying to start, current status: " + service.status)
            service.processor?.shutdown()
            service.processor = null
        }
        val processor = service.activityProcessorFactory.create(options, emptyList(), 0.0)
        val updates = processor.events as pb.b_2
        // The observer is stored in processorSubscription, so the next start can find it and
        // release it before creating its own.
        val processorObserver = db.e_2(ConsumerAdapter(9, ServiceCallback(service, 10)), errorConsumer, completeAction)
        updates.g(processorObserver)
        service.processorSubscription = processorObserver
        service.attachProcessor(processor)
        service.processor = processor
        service.isPaused = false
        // The status becomes RECORDING before the notification and providers start, so they
        // observe the service as recording.
        service.updateStatus(RecordingStatus.RECORDING)
        service.onRecordingStarted()
        service.startForegroundNotification()
        service.locationProvider().start()
        service.setWakeLockHeld(true)
        service.sensorProvider().start()
        service.persistState()

        // withContext suspends until ServiceTask finishes on the IO dispatcher, so autosave, the
        // notification refresh and the tick stream start only after it.
        withContext(Dispatchers.IO, ServiceTask(service, null, 3))

        service.scheduleAutoSave()
        service.refreshNotification()
        val activityType = ActivityType(options.activityKind, options.activityVariant)
        (service.activityTypeManager as DefaultActivityTypeManager).setActivityType(activityType)
        // Ticks every five seconds on the main thread while recording.
        val ticks = Va.d_2.d(5L, 5L, TimeUnit.SECONDS, Wa.b_2.a())
        // The tick observer is kept in tickSubscription, separate from the processor subscription.
        val tickObserver = db.e_2(ConsumerAdapter(10, ServiceCallback(service, 11)), errorConsumer, completeAction)
        ticks.g(tickObserver)
        service.tickSubscription = tickObserver
    }

    /**
     * combine emits only after both flows have emitted once, then again each time either one
     * emits. flowOn moves the locations, the search query and the transform onto
     * Dispatchers.Default, while the adapter collects in the caller's context.
     */
    private suspend fun observeNearbyResorts(viewModel: MapViewModel, coordinate: LocationCoordinate2D) {
        val locations = (viewModel.locationRepository as DefaultLocationRepository).locationUpdates()
        val searchQuery = viewModel.searchQuery
        combine(locations, searchQuery, NearbyResortTransform(coordinate, null, 3))
            .flowOn(Dispatchers.Default)
            .collect(FlowCollectorAdapter(6, viewModel))
    }

    /**
     * An empty result is an error rather than an empty answer: it throws NoSuchElementException
     * with the requested ids in the message.
     */
    private suspend fun loadResorts(viewModel: MapViewModel, ids: List<*>): Collection<*> {
        val resorts = (viewModel.resortRepository as DefaultResortRepository).resortsByIds(ids) as Collection<*>
        if (resorts.isEmpty()) {
            throw NoSuchElementException("Resorts not found: " + ids)
        }
        return resorts
    }

    /**
     * Does nothing when no credential comes back, or when either the id or the password is blank.
     * Otherwise the sign-in is wrapped in a DeferredAction and runs only through runAfterCheck.
     */
    private suspend fun signInWithSavedPassword(fragment: OnboardingAuthFragment, activity: androidx.fragment.app.G_2) {
        val credential = fragment.passwordCredentialCoordinator.requestCredential(activity) as j0.n?
        if (credential == null) {
            return
        }
        val id = credential.v
        val password = credential.w
        if (!id.isBlank() && !password.isBlank()) {
            fragment.ageSignalsCoordinator.runAfterCheck(DeferredAction(12, fragment, id, password))
        }
    }

    /**
     * Never returns normally. It runs the kind 5 block on the main thread, suspends until
     * cancelled, then runs the kind 6 block under NonCancellable, so that block still runs after
     * cancellation.
     */
    private suspend fun observeLifecycle(scope: Any?): Nothing {
        val observer = A4.N_2(1, scope)
        try {
            withContext(Dispatchers.Main.immediate, Y4.o_2(argument, observer, null, 5))
            awaitCancellation()
        } finally {
            withContext(Dispatchers.Main.immediate + NonCancellable, Y4.o_2(argument, observer, null, 6))
        }
    }


    /**
     * Returns the client's result as it is; exceptions from the call reach the caller.
     */
    private suspend fun removeActivity(editor: ActivityEditor, reference: ActivityReference): Any? {
        return (editor.api as DefaultApiClient).deleteActivity(reference.id)
    }

    /**
     * Same pattern as removeActivity, for entries: no handling here, so failures propagate.
     */
    private suspend fun removeEntry(editor: EntryEditor, reference: EntryReference): Any? {
        return (editor.api as DefaultApiClient).deleteEntry(reference.id)
    }

    /**
     * Picks trip statistics or activity statistics for the selected activities, then maps the
     * response to a summary in the user's measurement system.
     */
    private suspend fun loadStatistics(loader: LogbookSummaryLoader, activities: ArrayList<ActivityRecord>): Any? {
        val repository = loader.statsRepository as DefaultStatsRepository
        val tripIds = ArrayList<String>()
        for (activity in activities) {
            val tripId = activity.tripId
            if (tripId != null) {
                tripIds.add(tripId)
            }
        }
        // Activities from a single trip use the trip's stats, anything else the first activity's.
        val stats = if (tripIds.size == activities.size && tripIds.distinct().size == 1) {
            repository.tripStats(tripIds.first())
        } else {
            // An empty list reaches this branch too: both sizes are 0, but distinct().size is 0,
            // not 1, so the method throws EmptySelectionException. Example: activities with trips
            // t1, t1, null give 2 trip ids for 3 activities, so the first activity's stats are
            // used.
            if (activities.isEmpty()) {
                throw EmptySelectionException
            }
            repository.activityStats(activities.first().id)
        }
        // The cast assumes both branches return a StatsResponse; any other type throws here, after
        // the network call.
        return StatsMapper.toSummary(stats as StatsResponse, (loader.settings as SettingsRepository).measurementSystem())
    }

    /**
     * The command is produced on the IO dispatcher and applied to the web view on the main thread.
     * Any Exception from either step, including a failed cast, is caught, and it is logged only
     * when beacon logging is enabled.
     */
    private suspend fun processWebCommand(handler: Any?, webView: BeaconWebView) {
        try {
            val command = withContext(Dispatchers.IO, Y4.o_2(handler, webView, null, 11))
            withContext(Dispatchers.Main, Y4.o_2(webView, command as String, null, 10))
        } catch (e: Exception) {
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("BeaconWebView")
                tree.d(e, "Error processing command")
            }
        }
    }

    /**
     * Failures are caught and logged only when logging is enabled, so callers never see an error
     * and cannot tell success from failure.
     */
    private suspend fun subscribePush(handler: d.d_2, token: String) {
        try {
            handler.a.b(token)
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("PushSubscriptionHandler")
                tree.f("Successfully subscribed to push notifications")
            }
        } catch (e: Exception) {
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("PushSubscriptionHandler")
                tree.d(e, "Failed to subscribe to push notifications")
            }
        }
    }

}

// Members of CoroutineTask used only by its parked kinds (session 6, issue11), verbatim:
private class CoroutineTaskRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Returns null instead of throwing: for an unsuccessful response, for a missing body, and for
     * any Throwable from the coordinate reads, the request or the body read.
     */
    private suspend fun fetchOffset(timeZoneService: TimeZoneService, location: RecordedLocation): OffsetResponse? {
        try {
            val latitude = location.coordinate().latitude
            val longitude = location.coordinate().longitude
            val timestamp = location.timestamp()
            val response = timeZoneService.getTimeZone(LocationBody(latitude, longitude, timestamp))
            val body = response.body() as OffsetResponse?
            if (!response.isSuccessful || body == null) {
                Ze.d_2.a.l("TimeZone response missing body")
                return null
            }
            return body
        } catch (e: Throwable) {
            Ze.d_2.a.m(e)
            return null
        }
    }

    /**
     * Reads the optional app_quality object and caches the four values it finds. Keys that are
     * absent stay null; cache duration falls back to S8.c_2.g. Example:
     * {"app_quality":{"sessions_enabled":true}} caches true, null, null and the fallback duration.
     */
    private suspend fun storeRemoteSettings(remoteSettings: S8.c_2, json: JSONObject) {
        Log.d("FirebaseSessions", "Fetched settings: " + json)
        var sessionsEnabled: Boolean? = null
        var samplingRate: Double? = null
        var sessionTimeoutSeconds: Int? = null
        var cacheDuration: Int? = null
        if (json.has("app_quality")) {
            val appQuality = json.get("app_quality") as JSONObject
            // A JSONException part way through keeps the values parsed before it; the rest stay
            // null and the cache is still written.
            try {
                if (appQuality.has("sessions_enabled")) {
                    sessionsEnabled = appQuality.get("sessions_enabled") as Boolean
                }
                if (appQuality.has("sampling_rate")) {
                    samplingRate = appQuality.get("sampling_rate") as Double
                }
                if (appQuality.has("session_timeout_seconds")) {
                    sessionTimeoutSeconds = appQuality.get("session_timeout_seconds") as Int
                }
                if (appQuality.has("cache_duration")) {
                    cacheDuration = appQuality.get("cache_duration") as Int
                }
            } catch (e: JSONException) {
                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
            }
        }
        val settingsCache = remoteSettings.e
        // Only the cache duration has a fallback here; the other three values are passed on as
        // null when missing.
        val cacheDurationSeconds = cacheDuration ?: S8.c_2.g
        val fetchedAt = remoteSettings.a.a().c
        settingsCache.c(S8.g(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheDurationSeconds, fetchedAt))
    }

    /**
     * Builds replacement requests for download work tagged with the network type the current
     * preference no longer matches, keeping each work id. It only returns them; enqueuing or
     * updating is left to the caller.
     */
    private suspend fun rescheduleDownloads(manager: OfflineMapsManager): ArrayList<OneTimeWorkRequest> {
        val workManager = manager.workManager
        val requests = ArrayList<OneTimeWorkRequest>()
        when (manager.settings.downloadNetwork()) {
            // Preference UNMETERED picks up work tagged for any network and requires an unmetered
            // network. Every other preference picks up work tagged for unmetered networks and
            // requires only a connection. The new requests carry the id and the constraint and
            // nothing else.
            NetworkPreference.UNMETERED -> {
                // await suspends on the ListenableFuture without blocking the thread; a failed
                // future throws here.
                val workInfos = workManager.getWorkInfosByTag("TAG_ANY_NETWORK").await()
                requests.addAll(workInfos.map { workInfo ->
                    OneTimeWorkRequest.Builder(OfflineMapsDownloadWorker::class.java)
                        .setId(workInfo.id)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
                        .build()
                })
            }
            else -> {
                val workInfos = workManager.getWorkInfosByTag("TAG_UNMETERED_NETWORK").await()
                requests.addAll(workInfos.map { workInfo ->
                    OneTimeWorkRequest.Builder(OfflineMapsDownloadWorker::class.java)
                        .setId(workInfo.id)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                })
            }
        }
        return requests
    }


}

// Members of CoroutineTask used only by its parked kinds (session 6, issue11), verbatim:
private class CoroutineTaskRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Returns the client's answer for the link as it is; failures propagate to the caller.
     */
    private suspend fun resolveLink(viewModel: LinkViewModel, link: String): Any? {
        return (viewModel.api as DefaultApiClient).resolveLink(link)
    }

    /**
     * Thin delegation: the result and any failure come straight from findActivity.
     */
    private suspend fun findActivity(editor: ActivityEditor, id: String): Any? {
        return (editor.api as DefaultApiClient).findActivity(id)
    }

    /**
     * Thin delegation to findEntries, with no handling of its result.
     */
    private suspend fun findEntries(editor: EntryEditor, id: String): Any? {
        return (editor.api as DefaultApiClient).findEntries(id)
    }

}

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of CoroutineTask (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CoroutineTaskRestL69(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Only kind 11 does any work. The listed kinds throw with a message naming the kind, and the
     * rest (16, 18, 23, and values outside 0 to 28) throw a plain IllegalArgumentException.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 17, 19, 20, 21, 22, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("CoroutineTask kind ${kind} waits in CoroutineTask.2.kt")
        11 -> onSheetStateChanged(receiver as SearchSheetController, argument as View, value)
            else -> throw IllegalArgumentException()
        }
    }
}



// The invoke of CoroutineTask with its last branches (16 and the default), verbatim:
/*
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("CoroutineTask kind ${kind} waits in CoroutineTask.2.kt")
        else -> identifyCustomer(receiver as com.airbnb.epoxy.p0_2, argument as BeaconUser)
    }
*/


// Members of CoroutineTask used only by its parked kinds (session 6, issue11), verbatim:
private class CoroutineTaskRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Identifies the customer and returns their status. It returns NOT_CREATED without a request
     * when the stored beacon_id is null or blank or the email is blank, and also when the body or
     * its status is null. A non-successful response throws Da.c_2. Any Exception is logged, when
     * enabled, and rethrown.
     */
    private suspend fun identifyCustomer(client: com.airbnb.epoxy.p0_2, user: BeaconUser): CustomerStatus {
        try {
            val beaconId = ((((client.u as Pc.P_2).u as b.a_2) as Pc.P_2).u as SharedPreferences)
                .getString("beacon_id", null)
            if (beaconId == null || beaconId.isBlank()) {
                if (isBeaconLoggingEnabled()) {
                    val tree = Ze.d_2.a
                    tree.p("BeaconApiClient")
                    tree.l("Cannot identify customer: beaconId is blank")
                }
                return CustomerStatus.NOT_CREATED
            }
            if (user.email.isBlank()) {
                if (isBeaconLoggingEnabled()) {
                    val tree = Ze.d_2.a
                    tree.p("BeaconApiClient")
                    tree.l("Cannot identify customer: email is blank")
                }
                return CustomerStatus.NOT_CREATED
            }
            // The token is fetched only after both early checks pass, so blank input never reaches
            // it.
            val token = com.airbnb.epoxy.p0_2.c(client)
            val body = IdentifyCustomerRequestBody(
                user.name,
                user.company,
                user.jobTitle,
                user.avatar,
                user.customerProperties
            )
            val response = (client.v as PushApiService).identifyCustomer(token, beaconId, body)
            if (!response.isSuccessful) {
                throw Da.c_2(response)
            }
            // A successful response with no body, or with a null status, still counts as
            // NOT_CREATED rather than as an error.
            val status = (response.body() as CustomerStatusApi?)?.status ?: CustomerStatus.NOT_CREATED
            val message = "Customer identified successfully: " + status
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("BeaconApiClient")
                tree.f(message)
            }
            return status
        } catch (e: Exception) {
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("BeaconApiClient")
                tree.d(e, "Error identifying customer")
            }
            // Unlike processWebCommand and subscribePush, this helper rethrows, so callers must
            // handle the failure.
            throw e
        }
    }

    // A failing check counts as logging disabled.

}

// Members of CoroutineTask used only by its parked kinds (session 6, issue11), verbatim:
private class CoroutineTaskRestMembers(val kind: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Gates the log blocks in the beacon helpers; an Exception from m.e_2.a.f() turns into false.
     */
    private fun isBeaconLoggingEnabled(): Boolean =
        try {
            m.e_2.a.f()
        } catch (e: Exception) {
            false
        }

}

// Members of CoroutineTask used only by its parked kind 11 (restored verbatim, session 7, issue11):
private class CoroutineTaskRestMembers2(val kind: Int, val receiver: Any?, val argument: Any?, val value: Int) {
    /**
     * Reacts to a bottom sheet state change on either the search sheet itself or another view such
     * as a marker, then shows or hides the map controls. keepControls is computed before any tag
     * or selection changes, so it reflects the state on entry.
     */
    private fun onSheetStateChanged(controller: SearchSheetController, view: View, state: Int) {
        val viewModel = controller.viewModel
        val annotation = view.tag as? MapAnnotation
        val isSheet = view == (controller.host as SearchMapFragment?)?.bottomSheetView()
        val sheetState = controller.sheetState
        // Controls stay visible on a later HIDDEN if the view had an annotation, or if a non-sheet
        // view hides while the sheet is expanded, half expanded or collapsed, or if the sheet
        // hides while keepOpen is set.
        val keepControls = annotation != null ||
            (!isSheet && (sheetState == BottomSheetBehavior.STATE_EXPANDED ||
                sheetState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                sheetState == BottomSheetBehavior.STATE_COLLAPSED)) ||
            (isSheet && controller.keepOpen)
        // The sheet branch applies when the view is the fragment's bottom sheet view; with no
        // host, isSheet is false.
        if (isSheet) {
            if (state == BottomSheetBehavior.STATE_EXPANDED ||
                state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                state == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                // The tag is cleared only for the three resting visible states; annotation was
                // captured beforehand, so the HIDDEN branch below can still use it.
                view.tag = null
            }
            // For any state but HIDDEN, a pending fade is cancelled and alpha is reset to 1, so a
            // fade that is still queued cannot leave a visible sheet transparent.
            if (state != BottomSheetBehavior.STATE_HIDDEN) {
                val sheetView = (controller.host as SearchMapFragment?)?.bottomSheetView()
                if (sheetView != null) {
                    controller.handler.removeCallbacks(controller.fadeRunnable)
                    if (sheetView.alpha != 1.0f) {
                        sheetView.alpha = 1.0f
                    }
                }
                controller.showSheet(view)
            }
            // DRAGGING clears the selection; the visible states call behavior.O(false), and
            // COLLAPSED also asks the list's layout manager for position 0. HIDDEN clears the
            // selection, then reselects the captured annotation or dismisses unless keepOpen.
            when (state) {
                BottomSheetBehavior.STATE_DRAGGING -> controller.clearSelection()
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED ->
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior?.O(false)
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior?.O(false)
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.recyclerView?.layoutManager?.E0(0)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    controller.clearSelection()
                    if (annotation != null) {
                        M2.p_2.q(viewModel, AnnotationSelection(11, controller, annotation))
                    } else if (!controller.keepOpen) {
                        controller.dismiss()
                    }
                }
                else -> {}
            }
        } else if (state != BottomSheetBehavior.STATE_HIDDEN) {
            controller.showSheet(view)
        } else {
            (view as? MarkerView)?.setListener(null)
            // post queues the cleanup on the container, so it runs after this method returns, once
            // the marker listener has been removed.
            controller.container.post(ViewCleanup(view, 1))
            // The tag is read again here because this path does not clear it; a remaining
            // annotation is reselected instead of clearing the resort.
            val currentAnnotation = view.tag as? MapAnnotation
            if (currentAnnotation == null) {
                viewModel.clearSelectedResort()
                val behavior = (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior
                if (behavior != null) {
                    behavior.O(true)
                    // With no annotation, the selected resort is cleared and the behavior gets
                    // O(true) and the target state for the current sheetState.
                    behavior.Q(controller.targetStateFor(controller.sheetState))
                }
            } else {
                M2.p_2.q(viewModel, AnnotationSelection(11, controller, currentAnnotation))
            }
        }
        // Every state listed here shows the controls. HIDDEN hides them only when keepControls is
        // false. Example: a marker with no annotation hides while the sheet is collapsed, so
        // keepControls is true and the controls stay.
        when (state) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                (controller.host as SearchMapFragment?)?.setControlsVisible(true)
            BottomSheetBehavior.STATE_HIDDEN ->
                if (!keepControls) {
                    (controller.host as SearchMapFragment?)?.setControlsVisible(false)
                }
            else -> {}
        }
    }

}

// Parked kind 16 of CoroutineTask (Google sign-up from onboarding; session 12, issue5b): it lacks names
// no part supplies (actions.AuthRequest kind 5, actions.FragmentAction kind 19, handlers.ResultHandler
// kind 20, the auth view model's launchRequest) and nothing on
// the start path constructs it. Verbatim, with its imports (actions.AuthRequest, actions.FragmentAction,
// android.content.Context, databinding.FragmentOnboardingAuthBinding, ui.onboarding.OnboardingAuthFragment,
// handlers.ResultHandler, kotlinx.coroutines.Dispatchers, kotlinx.coroutines.withContext):
/*
        16 -> authenticateWithGoogle(receiver as OnboardingAuthFragment, argument as Context)

    private suspend fun authenticateWithGoogle(fragment: OnboardingAuthFragment, context: Context) {
        val idToken = fragment.googleAuthCoordinator.signIn(context, true) as String?
        if (idToken != null) {
            val viewModel = fragment.authViewModel()
            val binding = fragment.binding as FragmentOnboardingAuthBinding?
            val optedIn = binding != null && binding.optInCheckbox.isChecked
            viewModel.launchRequest(
                o1.a_2.n(Dispatchers.IO, AuthRequest(viewModel, idToken, optedIn, null, 5)),
                ResultHandler(20)
            )
        } else {
            // With no token, only the fragment action runs on the main thread.
            withContext(Dispatchers.Main, FragmentAction(fragment, null, 19))
        }
    }
*/
