/*
 * Implements one suspend function object whose caseIndex picks among many bodies: repository
 * lookups for view models, a trail-map download, building the library list, place search, location
 * checks for the SOS service, and WorkManager sync bodies that turn HTTP outcomes into
 * ListenableWorker results. Each instance holds a receiver and a captured argument fixed at
 * construction, and some cases also use the argument passed to invoke. Some bodies build further
 * instances and pass them to withContext as the block, so the library list runs case 5, then case
 * 4 on the IO dispatcher, then case 3 on the main dispatcher. The sync bodies follow one pattern:
 * check the input data, skip work that is already up to date, call the service, then map the
 * outcome to success, retry or failure.
 */
package app.resorts

import account.state.AccountViewModel
import account.state.MerchViewModel
import account.state.OfflineMapsSettingsViewModel
import android.content.pm.PackageItemInfo
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.work.ListenableWorker
import androidx.work.Operation
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryViewModel
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.zalmetix.slopes.vo.ReadAtBody
import com.zalmetix.slopes.vo.TripCreatedResponse
import com.zalmetix.slopes.vo.TripInviteResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import data.ApiError
import data.GoneError
import data.MissingBodyError
import data.NetworkError
import data.NotFoundError
import data.RateLimitedError
import data.ServerError
import data.ServiceUnavailableError
import data.StatsRepository
import data.TimeoutError
import data.ValidationError
import db.ActivityEntity
import db.Resort
import flows.FlowStep
import forms.InputState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import libraries.LibrariesViewModel
import libraryitems.HeaderItem
import libraryitems.LibraryItem
import libraryitems.LoaderItem
import logging.Logs
import mappers.toTripBody
import maps.StateUpdate
import maps.TrailMap
import mapstyles.MapStyleLoader
import mapstyles.MapStyleRequest
import maptypes.MapStyleType
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import placesearch.PlaceSearchFragment
import placesearch.QueryFailureListener
import placesearch.SuccessListenerAdapter
import placesui.PredictionsCallback
import resortdetail.ResortDetailViewModel
import rx.CallbackObserver
import rx.RxDefaults
import rx.toRxSource
import sos.LocationFreshness
import sos.SendingState
import sos.SosService
import sos.SosStateHolder
import app.sos.ui.SosViewModel
import stats.toStatsSummary
import sync.ConsumerAdapter
import sync.SyncManager
import sync.SyncManagerStep
import tracking.TrackingStep
import trips.InviteFriendsState
import trips.InviteFriendsViewModel
import app.trip.ui.JoinTripViewModel
import trips.TripInviteLink
import trips.TripStatsViewModel
import util.await
import workresults.resultForError
import java.io.File
import java.io.IOException
import java.time.Instant

/**
 * Suspend bodies for the resort, map, trip, notification and event work; [caseIndex] picks the body that runs.
 */
class SyncWorkCoroutine private constructor(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val capturedArg: Any?,
    private val index: Int,
) : suspend (Any?) -> Any? {

    /**
     * Only case 2 uses index, and it goes into the downloaded file's name, so each trail map of a
     * resort gets its own target file.
     */
    constructor(fragment: ResortMapsFragment, trailMap: TrailMap, index: Int) : this(2, fragment, trailMap, index)

    /**
     * Sets index to 0; meant for cases that read both a receiver and a captured argument.
     */
    constructor(receiver: Any?, capturedArg: Any?, caseIndex: Int) : this(caseIndex, receiver, capturedArg, 0)

    /**
     * Leaves receiver null, which fits cases 5, 8, 12 to 21 and any other case that never reads
     * receiver.
     */
    constructor(capturedArg: Any?, caseIndex: Int) : this(caseIndex, null, capturedArg, 0)

    // Cases 5, 8, 19, 20 and 21 work on the argument they are invoked with.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? = when (caseIndex) {
        // The repository is asked for all ids at once, and the helper then puts the results back
        // into request order.
        0 -> loadResortsInOrder(receiver as ResortsViewModel, capturedArg as List<String>)
        // Wraps the single id in a list because the repository lookup takes a list of ids.
        1 -> (receiver as ResortDetailViewModel).resortRepository.getResorts(listOf(capturedArg as String))
        2 -> downloadTrailMap(receiver as ResortMapsFragment, capturedArg as TrailMap)
        3 -> {
            (receiver as FlowCollector<Any?>).emit(capturedArg as ArrayList<*>)
            Unit
        }
        4 -> loadLibraryItems(receiver as LibrariesViewModel, capturedArg as FlowCollector<Any?>)
        5 -> emitLibraryItems(p1 as FlowCollector<Any?>, capturedArg as LibrariesViewModel)
        6 -> searchPlaces(receiver as PlaceSearchFragment, capturedArg as String?)
        7 -> awaitLocation(receiver as SosService, capturedArg as Instant)
        8 -> watchLocation(p1 as CoroutineScope, capturedArg as SosService)
        9 -> (receiver as SosService).sosRepository.load(capturedArg as String)
        10 -> (receiver as SyncManager).refresh(capturedArg as String)
        11 -> startObservingWork(receiver as () -> Operation, capturedArg as SyncManager)
        12 -> createRemoteTrip(capturedArg as CreateTripFromLocalSyncWorker)
        13 -> markNotificationRead(capturedArg as UpdateNotificationFromLocalSyncWorker)
        14 -> updateRemoteTrip(capturedArg as UpdateTripFromLocalSyncWorker)
        15 -> fetchStyleByKind(receiver as MapStyleLoader, capturedArg as MapStyleRequest)
        16 -> createEventFromRemote(capturedArg as CreateEventFromRemoteSyncWorker)
        17 -> createNotificationFromRemote(capturedArg as CreateNotificationFromRemoteSyncWorker)
        18 -> syncRemoteNotificationUpdate(capturedArg as UpdateNotificationFromRemoteSyncWorker)
        19 -> pollUntilSynced(p1 as SosStateHolder, capturedArg as SosViewModel)
        20 -> collectLifecycleState(p1 as ProducerScope<Any?>, capturedArg as LiveData<Any?>)
        21 -> runInScope(p1 as CoroutineScope, capturedArg as suspend (CoroutineScope) -> Any?)
        22 -> submitSelectedItems(receiver as InviteFriendsViewModel, capturedArg as InviteFriendsState)
        23 -> fetchTripInvite(receiver as JoinTripViewModel, capturedArg as TripInviteLink)
        24 -> joinTripAndCheck(receiver as JoinTripViewModel, capturedArg as String)
        25 -> fetchTripStats(receiver as StatsRepository, capturedArg as TripStatsViewModel)
        26 -> fetchByInputValue(receiver as AccountViewModel, capturedArg as InputState)
        27 -> fetchMerchById(receiver as MerchViewModel, capturedArg as String)
        28 -> refreshResorts(receiver as OfflineMapsSettingsViewModel, capturedArg as ArrayList<String>)
        else -> loadLogbookStats(receiver as LogbookSummaryViewModel, capturedArg as ArrayList<ActivityEntity>)
    }

    // Returns the resorts in the order of the requested ids, skipping ids that were not found.
    private suspend fun loadResortsInOrder(viewModel: ResortsViewModel, ids: List<String>): List<Resort> {
        // A single batch lookup, after which the order of the returned resorts no longer matters.
        val resorts = viewModel.resortRepository.getResorts(ids)
        // For example, ids [a, b, c] with a repository result of [c, a] gives [a, c]; a repeated
        // id such as [a, a] yields the resort twice.
        val byId = resorts.associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    private fun downloadTrailMap(fragment: ResortMapsFragment, trailMap: TrailMap): File {
        // The download lands at a path chosen by the downloader and is then moved into the temp
        // trail-maps directory.
        val file = fragment.downloader.download(fragment.args.resortId, trailMap.url.toHttpUrl())
        // The name is resortId, underscore, index and the original extension, so "r1" with index 2
        // and a png download gives "r1_2.png".
        val name = fragment.args.resortId + "_" + index + "." + file.extension
        val target = File(fragment.tempTrailMapsDirectory, name)
        try {
            // renameTo reports failure through its return value rather than an exception, so the
            // false result is turned into an IOException here.
            if (!file.renameTo(target)) {
                throw IOException("Failed to move download to temp folder")
            }
        } finally {
            // After a successful rename nothing remains at the old path to delete; after a failed
            // one this removes the downloaded file, so no copy is left behind either way.
            file.delete()
        }
        return target
    }

    private suspend fun loadLibraryItems(viewModel: LibrariesViewModel, collector: FlowCollector<Any?>): Any {
        val context = viewModel.context
        val config = viewModel.config
        val libs = try {
            // Any failure while loading the library data ends the body early and leaves the UI
            // with an empty list rather than the loader item.
            viewModel.libsLoader.load()
        } catch (e: Throwable) {
            Log.e("AboutLibraries", "Unable to read the library information", e)
            withContext(Dispatchers.Main) {
                // Emitting on the main dispatcher matches how the normal result is emitted at the
                // end of this body.
                collector.emit(emptyList<Any>())
            }
            return Unit
        }
        val items = ArrayList<Any>()
        val applicationInfo: PackageItemInfo? = try {
            // The lookup can fail, for example with a missing package name; a null here just means
            // the header has no icon.
            context.packageManager.getApplicationInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val icon: Drawable? = applicationInfo?.loadIcon(context.packageManager)
        // A header appears only when it has something to show, so showHeader alone with icon,
        // version name and version code all off adds no header.
        val showsDetails = config.showIcon || config.showVersionName || config.showVersionCode
        if (config.showHeader && showsDetails) {
            val header = HeaderItem()
            header.config = config
            header.versionName = viewModel.versionName
            header.versionCode = viewModel.versionCode
            header.icon = icon
            items.add(header)
        }
        // Library items follow the optional header in the order the loader returned them.
        for (library in libs.libraries) {
            items.add(LibraryItem(library, config))
        }
        // Switches to the main dispatcher and runs case 3 with the collector as receiver and the
        // built list as the captured argument.
        withContext(Dispatchers.Main, SyncWorkCoroutine(collector, items, 3))
        return Unit
    }

    private suspend fun emitLibraryItems(collector: FlowCollector<Any?>, viewModel: LibrariesViewModel): Any {
        // The loader item is shown first, so the UI has something to show while the list is built.
        collector.emit(listOf(LoaderItem()))
        // Runs case 4 on the IO dispatcher with the view model and collector, so the library data
        // is read off the main thread.
        withContext(Dispatchers.IO, SyncWorkCoroutine(viewModel, collector, 4))
        return Unit
    }

    private suspend fun searchPlaces(fragment: PlaceSearchFragment, text: String?): Any {
        // The delay suspends and can be cancelled, so if the job is cancelled during these 500 ms
        // the request below is never sent.
        delay(500)
        val viewModel = fragment.viewModel
        var query = text
        // A blank query such as "  " is treated the same as a missing one.
        if (query == null || query.isBlank()) {
            query = null
        }
        // A missing query counts as long enough to search.
        if ((query?.length ?: 3) > 2) {
            // The request is limited to the "(regions)" type filter and carries the view model's
            // session token.
            val request = FindAutocompletePredictionsRequest.builder()
                .setTypesFilter(listOf("(regions)"))
                .setSessionToken(viewModel.sessionToken)
                .setQuery(query)
                .build()
            val task = viewModel.placesClient.findAutocompletePredictions(request)
            val onPredictions = PredictionsCallback(viewModel, 18)
            // Results and failures arrive through Task listeners after this body has already
            // returned Unit.
            task.addOnSuccessListener(SuccessListenerAdapter(onPredictions, 0))
                .addOnFailureListener(QueryFailureListener(query, 0))
        }
        return Unit
    }

    private suspend fun awaitLocation(service: SosService, since: Instant): Any? {
        // Suspends until the last-location flow yields a value the step built from the service and
        // the since instant accepts, and returns that value.
        val locations = FlowStep(service.lastLocation, 8)
        return locations.first(TrackingStep(service, since, null, 5))
    }

    // Asks for a new location whenever the last one is missing or too old.
    private suspend fun watchLocation(scope: CoroutineScope, service: SosService): Any {
        // The check stops once the given scope is no longer active, so cancelling the scope ends
        // the loop at the next check or during the delay.
        while (scope.isActive) {
            val location = service.lastLocation.value
            // A new location is requested both when none is known and when the known one is older
            // than the service's maximum age.
            if (location == null || !LocationFreshness.isFresh(location, service.locationMaxAge)) {
                // The safe call means no request is made while the service has no location
                // requester.
                service.locationRequester?.requestUpdate()
            }
            // The loop waits SosService.CHECK_INTERVAL between checks.
            delay(SosService.CHECK_INTERVAL.toMillis())
        }
        return Unit
    }

    private suspend fun startObservingWork(enqueue: () -> Operation, syncManager: SyncManager): Any {
        // Waits for the enqueue operation to finish before the work infos are observed.
        enqueue().result.await()
        // The work-info LiveData is turned into a flow and then into an Rx source delivered on the
        // main dispatcher.
        val source = toRxSource(FlowStep(syncManager.workInfos.asFlow(), 3), Dispatchers.Main)
        val consumer = ConsumerAdapter(SyncManagerStep(syncManager, 7), 2)
        val observer = CallbackObserver(consumer, RxDefaults.onErrorMissing, RxDefaults.emptyAction)
        source.subscribe(observer)
        // Stores the observer on the sync manager, which keeps a handle to this subscription.
        syncManager.subscription = observer
        return Unit
    }

    private suspend fun createRemoteTrip(worker: CreateTripFromLocalSyncWorker): Any {
        val syncManager = worker.syncManager
        val tripRepository = worker.tripRepository
        val tripQueries = worker.tripQueries
        // A missing or blank id can never be synced, so the work fails at once instead of
        // retrying.
        val tripId = worker.inputData.getString("KEY_TRIP_ID")
        if (tripId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        val trip = tripQueries.selectById(tripId).executeAsOneOrNull()
        // A trip deleted locally before the work ran has nothing left to upload, so the work
        // reports success.
        if (trip == null) {
            Logs.tree.error("Sync: Trip is missing, discarding since it must be gone")
            return ListenableWorker.Result.success()
        }
        // A trip that already has a version has been created on the server, so creating it again
        // is skipped.
        if (!trip.version.isNullOrEmpty()) {
            Logs.tree.info("Skipping because it already has a version")
            return ListenableWorker.Result.success()
        }

        val response = try {
            worker.tripService.createTrip(trip.toTripBody())
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Error creating remote trip. Retrying? " + (e is IOException))
            // Exceptions thrown by the service call, not HTTP error codes, are mapped by
            // resultForError; the log line notes whether the error is an IOException.
            return resultForError(e)
        }
        val body = response.body()
        // A 303 names the existing trip this one duplicates, in the body or in the error body.
        val duplicateId: String? = if (response.code() == 303) {
            body?.existingId ?: response.errorBody()?.let { errorBody ->
                try {
                    worker.moshi.adapter(TripCreatedResponse::class.java).fromJson(errorBody.string())?.existingId
                } catch (e: Throwable) {
                    Logs.tree.warnWithCause(e, "Failed to parse 303 error body as TripCreatedResponse")
                    null
                }
            }
        } else {
            null
        }
        // A failed response counts as an error only when no duplicate id was found, so a 303
        // naming a duplicate falls through to the duplicate handling.
        if (!response.isSuccessful && duplicateId.isNullOrEmpty()) {
            val error = ApiError.fromResponse(response, worker.errorConverter)
            Logs.tree.error("Error creating remote trip: " + error.describe(worker.applicationContext))
            return ListenableWorker.Result.failure()
        }
        if (duplicateId != null) {
            // For example, local trip "A" reported as a duplicate of "B": "A" is deleted here and
            // "B" is downloaded only if it is not already stored.
            if (duplicateId != tripId) {
                Logs.tree.info("Reported as a duplicate of " + duplicateId + " by server")
                tripRepository.delete(tripId)
                if (!tripQueries.existsById(duplicateId).executeAsOne()) {
                    Logs.tree.debug("Downloading replacement")
                    val manager = syncManager as SyncManager
                    manager.workManager.enqueue(manager.createTripRequest(duplicateId, null))
                }
            } else {
                // When the server names the same id, the trip is pushed again as an update, using
                // "-1" as that request's second argument.
                Logs.tree.info("Reported as a duplicate of itself by server, forcing update instead")
                val manager = syncManager as SyncManager
                manager.workManager.enqueue(manager.updateTripRequest(tripId, "-1"))
            }
            // A duplicate ends the work as success without touching the response's patch or
            // participants.
            return ListenableWorker.Result.success()
        }
        if (body != null) {
            val patch = body.patch
            // Without a patch the local trip row stays as it was, while participants are still
            // saved.
            if (patch != null) {
                tripRepository.replaceTrip(tripId, patch)
            }
            worker.participantRepository.saveAll(body.participants)
        }
        return ListenableWorker.Result.success()
    }

    private suspend fun markNotificationRead(worker: UpdateNotificationFromLocalSyncWorker): Any {
        val notificationRepository = worker.notificationRepository
        val notificationQueries = worker.notificationQueries
        // The notification id comes from the work's input data; without it the work fails for
        // good.
        val notificationId = worker.inputData.getString("KEY_NOTIFICATION_ID")
        if (notificationId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        val notification = notificationQueries.selectById(notificationId).executeAsOneOrNull()
        // Unlike a missing trip in createRemoteTrip, a missing notification here makes the work
        // fail.
        if (notification == null) {
            Logs.tree.error("Sync: Notification is missing")
            return ListenableWorker.Result.failure()
        }
        // Only notifications flagged with a pending read have anything to send.
        if (!notification.hasPendingRead) {
            Logs.tree.debug("Notification " + notificationId + " has no pending read")
            return ListenableWorker.Result.success()
        }
        val readAt = notification.readAt
        // A pending-read flag with no readAt cannot be sent, so the flag is cleared to keep it
        // from being handed to this work again.
        if (readAt == null) {
            Logs.tree.warn("Notification " + notificationId + " is flagged pending read with nothing to send; dropping the flag")
            notificationQueries.clearPendingRead(notificationId)
            return ListenableWorker.Result.success()
        }

        val response = try {
            // Sends readAt as epoch seconds with the local version, which lets the server detect a
            // conflict.
            worker.notificationService.markRead(notificationId, ReadAtBody(readAt.epochSecond, notification.version))
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Error marking notification read. Retrying? " + (e is IOException))
            return resultForError(e)
        }
        if (!response.isSuccessful) {
            val error = ApiError.fromResponse(response, worker.errorConverter)
            // A validation error on the version field means the local copy is out of date: a fetch
            // of the notification is queued and this work retries, so the read can be sent against
            // the newer version.
            if (error is ValidationError && error.fieldErrors.containsKey("version")) {
                Logs.tree.info("Version conflict marking notification read, re-fetching")
                val syncManager = worker.syncManager as SyncManager
                syncManager.workManager.enqueue(syncManager.updateNotificationRequest(notificationId, null))
                return ListenableWorker.Result.retry()
            }
            return when (error) {
                is GoneError, is NotFoundError -> {
                    Logs.tree.info("Notification gone server-side, dropping locally.")
                    notificationRepository.delete(notificationId)
                    ListenableWorker.Result.success()
                }

                is RateLimitedError, is ServerError, is ServiceUnavailableError, is TimeoutError -> {
                    Logs.tree.info("Transient error marking notification read (" + error::class.simpleName + "). Retrying.")
                    ListenableWorker.Result.retry()
                }

                else -> {
                    Logs.tree.error("Error marking notification read: " + error.message)
                    // Other errors clear the pending flag before failing, so the same read is not
                    // sent again.
                    notificationQueries.clearPendingRead(notificationId)
                    ListenableWorker.Result.failure()
                }
            }
        }
        val body = response.body()
        if (body != null) {
            // Saves the server's copy; the second argument true is passed only on this path.
            notificationRepository.save(body.notification, true)
        } else {
            // With an empty successful body the read is treated as delivered and only the flag is
            // cleared.
            notificationQueries.clearPendingRead(notificationId)
        }
        return ListenableWorker.Result.success()
    }

    private suspend fun updateRemoteTrip(worker: UpdateTripFromLocalSyncWorker): Any {
        val tripId = worker.inputData.getString("KEY_TRIP_ID")
        if (tripId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        // Unlike createRemoteTrip, a missing trip here fails the work rather than succeeding.
        val trip = worker.tripQueries.selectById(tripId).executeAsOneOrNull()
        if (trip == null) {
            Logs.tree.error("Sync: Trip is missing")
            return ListenableWorker.Result.failure()
        }

        val response = try {
            worker.tripService.updateTrip(tripId, trip.toTripBody())
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Error updating local trip. Retrying? " + (e is IOException))
            return resultForError(e)
        }
        val body = response.body()
        // 304 is checked before isSuccessful because it lies outside the 2xx range and would
        // otherwise be reported as an error.
        if (response.code() == 304) {
            Logs.tree.debug("Trip was already up to date")
            return ListenableWorker.Result.success()
        }
        // Any other failed response ends in failure, so unlike the notification bodies no HTTP
        // status here leads to a retry.
        if (!response.isSuccessful) {
            val error = ApiError.fromResponse(response, worker.errorConverter)
            Logs.tree.error("Error updating local activity: " + error.message)
            return ListenableWorker.Result.failure()
        }
        if (body != null) {
            val patch = body.patch
            if (patch != null) {
                // An update applies the patch, while createRemoteTrip replaces the trip with it.
                worker.tripRepository.applyPatch(tripId, patch)
            }
            worker.participantRepository.saveAll(body.participants)
        }
        return ListenableWorker.Result.success()
    }

    private suspend fun fetchStyleByKind(loader: MapStyleLoader, request: MapStyleRequest): Any? =
        when (request.type) {
            MapStyleType.OVERVIEW_RUNS_LIFTS, MapStyleType.DAY_RUNS_LIFTS ->
                loader.loadStyle("mapbox://styles/example-maps/cm9hhxl4e00gc01sp00muhdc8")

            // Builds an inline style of version 8 with no sources and a single fully transparent
            // background layer, so nothing is drawn and no network load is needed.
            MapStyleType.TRANSPARENT_RUNS_LIFTS -> JSONObject("{\n" +
                    "    \"version\": 8,\n" +
                    "    \"sources\": {\n" +
                    "    },\n" +
                    "    \"layers\": [\n" +
                    "        {\n" +
                    "            \"id\": \"background\",\n" +
                    "            \"type\": \"background\",\n" +
                    "            \"paint\": {\n" +
                    "                \"background-color\": \"rgba(0, 0, 0, 0)\"\n" +
                    "            }\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}")

            MapStyleType.RESORT_PINS ->
                loader.loadStyle("mapbox://styles/example-maps/cmffn40e7000301r88kh24f8i")

            MapStyleType.RESORT_HEATMAP ->
                loader.loadStyle("mapbox://styles/example-maps/cmffn40e7000301r88kh24f8i")

            // The FRIEND type has no style, so asking for it throws instead of returning null.
            MapStyleType.FRIEND -> throw IllegalStateException("No map style JSON for FRIEND type")
        }

    private suspend fun createEventFromRemote(worker: CreateEventFromRemoteSyncWorker): Any {
        val eventRepository = worker.eventRepository
        val eventId = worker.inputData.getString("KEY_EVENT_ID")
        val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")
        if (eventId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        // "!_!_!" is the placeholder version used when none was given.
        if (eventRepository.isUpToDate(eventId, remoteVersion ?: "!_!_!")) {
            Logs.tree.debug("skipping create because event " + eventId + " is already up to date")
            return ListenableWorker.Result.success()
        }

        val detail = try {
            worker.eventSource.fetchEvent(eventId)
        } catch (error: ApiError) {
            return when (error) {
                is GoneError, is NotFoundError -> {
                    Logs.tree.info("Event gone server-side, dropping locally.")
                    eventRepository.delete(eventId)
                    ListenableWorker.Result.success()
                }

                is RateLimitedError, is ServerError, is ServiceUnavailableError, is TimeoutError, is NetworkError -> {
                    Logs.tree.info("Transient error fetching event (" + error::class.simpleName + "). Retrying.")
                    ListenableWorker.Result.retry()
                }

                else -> {
                    Logs.tree.info("Error fetching event: " + error.describe(worker.applicationContext))
                    // A throw from inside a catch clause is not caught by the later Throwable
                    // clause, so this error leaves the method and the caller decides what happens.
                    throw error
                }
            }
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Failed to get event. Retrying? " + (e is IOException))
            return resultForError(e)
        }
        // A null event is treated as nothing to store, and the work still succeeds.
        if (detail == null) {
            return ListenableWorker.Result.success()
        }
        eventRepository.save(detail)
        return ListenableWorker.Result.success()
    }

    private suspend fun createNotificationFromRemote(worker: CreateNotificationFromRemoteSyncWorker): Any {
        val notificationRepository = worker.notificationRepository
        val notificationId = worker.inputData.getString("KEY_NOTIFICATION_ID")
        val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")
        if (notificationId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        // "!_!_!" is the placeholder version used when none was given.
        if (worker.notificationQueries.isUpToDate(notificationId, remoteVersion ?: "!_!_!").executeAsOne()) {
            Logs.tree.debug("skipping create because notification " + notificationId + " is already up to date")
            return ListenableWorker.Result.success()
        }

        val response = try {
            worker.notificationService.getNotification(notificationId)
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Failed to get notification. Retrying? " + (e is IOException))
            return resultForError(e)
        }
        if (response.isSuccessful) {
            // A successful response with no body throws MissingBodyError; it is outside the try,
            // so it is not turned into a result here.
            val body = response.body() ?: throw MissingBodyError("Notification response missing body", 0)
            notificationRepository.save(body.notification)
            return ListenableWorker.Result.success()
        }
        val error = ApiError.fromResponse(response, worker.errorConverter)
        // Gone and not-found drop the local copy, the listed transient errors retry, and any other
        // API error is thrown to the caller.
        return when (error) {
            is GoneError, is NotFoundError -> {
                Logs.tree.info("Notification gone server-side, dropping locally.")
                notificationRepository.delete(notificationId)
                ListenableWorker.Result.success()
            }

            is RateLimitedError, is ServerError, is ServiceUnavailableError, is TimeoutError -> {
                Logs.tree.info("Transient error fetching notification (" + error::class.simpleName + "). Retrying.")
                ListenableWorker.Result.retry()
            }

            else -> {
                Logs.tree.info("Error fetching notification: " + error.describe(worker.applicationContext))
                throw error
            }
        }
    }

    private suspend fun syncRemoteNotificationUpdate(worker: UpdateNotificationFromRemoteSyncWorker): Any {
        val notificationRepository = worker.notificationRepository
        val notificationId = worker.inputData.getString("KEY_NOTIFICATION_ID")
        if (notificationId.isNullOrBlank()) {
            return ListenableWorker.Result.failure()
        }
        val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")
        val existing = worker.notificationQueries.selectById(notificationId).executeAsOneOrNull()
        // With no local row an update makes no sense, so a create request is queued instead and
        // this work ends as success.
        if (existing == null) {
            Logs.tree.error("Couldn't find notification to update, starting a re-create")
            val syncManager = worker.syncManager as SyncManager
            syncManager.workManager.enqueue(syncManager.createNotificationRequest(notificationId, null))
            return ListenableWorker.Result.success()
        }
        // A null remote version never matches, so the notification is always fetched when no
        // version was given.
        if (remoteVersion != null && existing.version == remoteVersion) {
            Logs.tree.debug("Skipping, already have remote version")
            return ListenableWorker.Result.success()
        }

        val response = try {
            worker.notificationService.getNotification(notificationId)
        } catch (e: Throwable) {
            Logs.tree.errorWithCause(e, "Failed to get notification. Retrying? " + (e is IOException))
            return resultForError(e)
        }
        if (response.isSuccessful) {
            // As in createNotificationFromRemote, a missing body throws rather than returning a
            // result.
            val body = response.body() ?: throw MissingBodyError("Notification response missing body", 0)
            notificationRepository.save(body.notification)
            return ListenableWorker.Result.success()
        } else {
            val error = ApiError.fromResponse(response, worker.errorConverter)
            // Each branch returns or throws, so the when needs no value of its own here.
            when (error) {
                is GoneError, is NotFoundError -> {
                    Logs.tree.info("Notification gone server-side, dropping locally.")
                    notificationRepository.delete(notificationId)
                    return ListenableWorker.Result.success()
                }

                is RateLimitedError, is ServerError, is ServiceUnavailableError, is TimeoutError -> {
                    Logs.tree.info("Transient error fetching notification (" + error::class.simpleName + "). Retrying.")
                    return ListenableWorker.Result.retry()
                }

                else -> {
                    Logs.tree.info("Error fetching notification: " + error.describe(worker.applicationContext))
                    throw error
                }
            }
        }
    }

    // Pushes a state update every second while the state is still sending.
    private suspend fun pollUntilSynced(stateHolder: SosStateHolder, viewModel: SosViewModel): Any {
        // The do-while pushes at least one update even when the state is no longer sending.
        do {
            // Each update carries the current time, so a countdown to nextRetryAt can move on
            // every tick.
            viewModel.updateState(StateUpdate(15, stateHolder, Instant.now()))
            delay(1000)
        } while ((stateHolder.state as? SendingState)?.nextRetryAt != null)
        return Unit
    }

    // Forwards every value of the live data into the producer until it is cancelled.
    private suspend fun collectLifecycleState(scope: ProducerScope<Any?>, liveData: LiveData<Any?>): Nothing {
        // trySend does not suspend, which an observer callback on the main thread needs; a value
        // the channel cannot take is dropped.
        val observer = Observer<Any?> { scope.trySend(it) }
        try {
            // observeForever must be called on the main thread, and the immediate dispatcher skips
            // a redispatch when already on it.
            withContext(Dispatchers.Main.immediate) {
                liveData.observeForever(observer)
            }
            // Never returns normally; the producer ends only when it is cancelled, which is why
            // the return type is Nothing.
            awaitCancellation()
        } finally {
            // NonCancellable lets the suspending removal run inside finally even though the
            // coroutine is already cancelled, so the observer never leaks.
            withContext(Dispatchers.Main.immediate + NonCancellable) {
                liveData.removeObserver(observer)
            }
        }
    }

    private suspend fun runInScope(scope: CoroutineScope, block: suspend (CoroutineScope) -> Any?): Any {
        // The block's result is discarded, and the body always returns Unit.
        block(scope)
        return Unit
    }

    private suspend fun submitSelectedItems(viewModel: InviteFriendsViewModel, state: InviteFriendsState): Any? {
        // For friends [a selected, b not, c selected] this sends the ids of a and c, in list
        // order.
        val selected = state.friends.filter { it.isSelected }
        val ids = selected.map { it.friend.id }
        return viewModel.inviteRepository.inviteFriends(viewModel.tripId, ids)
    }

    private suspend fun fetchTripInvite(viewModel: JoinTripViewModel, link: TripInviteLink): TripInviteResponse {
        val response = viewModel.tripService.getTripInvite(link.code)
        if (response.isSuccessful) {
            // A successful response with no body becomes MissingBodyError instead of a null
            // invite.
            return response.body()
                ?: throw MissingBodyError("Trip invite response missing body", 0)
        } else {
            throw ApiError.fromResponse(response, viewModel.errorConverter)
        }
    }

    private suspend fun joinTripAndCheck(viewModel: JoinTripViewModel, tripId: String): Boolean {
        // Returns true on a successful response and throws the mapped ApiError otherwise, so false
        // is never returned.
        val response = viewModel.tripService.joinTrip(tripId)
        val success = response.isSuccessful
        if (success) {
            return success
        } else {
            throw ApiError.fromResponse(response, viewModel.errorConverter)
        }
    }

    private suspend fun fetchTripStats(statsRepository: StatsRepository, viewModel: TripStatsViewModel): Any {
        val stats = statsRepository.getTripStats(viewModel.tripId)
        // The summary is converted to the account's preferred units.
        val mapped = stats.toStatsSummary(viewModel.accountRepository.preferredUnits())
        return mapped
    }

    private suspend fun fetchByInputValue(viewModel: AccountViewModel, input: InputState): Any? {
        val value = input.value
        val accountManager = viewModel.accountManager
        // Passes the field's current value straight to the account manager and returns whatever it
        // produces.
        val result = accountManager.submit(value)
        return result
    }

    private suspend fun fetchMerchById(viewModel: MerchViewModel, id: String): Any? {
        val merchRepository = viewModel.merchRepository
        // Returns the repository's result for the id without changes.
        val result = merchRepository.load(id)
        return result
    }

    private suspend fun refreshResorts(viewModel: OfflineMapsSettingsViewModel, ids: ArrayList<String>): Any? {
        // force = true asks the repository to refresh the given resorts.
        val result = viewModel.resortRepository.refresh(ids, force = true)
        return result
    }

    // Uses the trip's stats when every activity belongs to the same trip, otherwise the first activity's.
    private suspend fun loadLogbookStats(viewModel: LogbookSummaryViewModel, activities: ArrayList<ActivityEntity>): Any {
        val statsRepository = viewModel.statsRepository
        val tripIds = ArrayList<String>()
        // Activities without a trip id are left out, so the list lengths differ whenever any
        // activity has no trip.
        for (activity in activities) {
            val tripId = activity.tripId
            if (tripId != null) {
                tripIds.add(tripId)
            }
        }
        // Activities with trips [t1, t1] use trip stats for t1; [t1, t2] or [t1, no trip] use the
        // first activity's stats.
        val stats = if (tripIds.size == activities.size && tripIds.distinct().size == 1) {
            statsRepository.getTripStats(tripIds.first())
        } else {
            // An empty list also reaches this branch, because zero distinct trip ids is not one,
            // and it throws NotFoundError instead of calling first() on an empty list.
            if (activities.isEmpty()) {
                throw NotFoundError
            }
            statsRepository.getActivityStats(activities.first().id)
        }
        // Whichever stats were chosen are turned into a summary in the account's preferred units.
        return stats.toStatsSummary(viewModel.accountRepository.preferredUnits())
    }
}
