/*
 * Runs one of many suspendable jobs, picked by caseId, reading its inputs from the firstArg,
 * secondArg and captured slots and from the invoke input, each cast to the type that case expects.
 * Some cases collect streams into lifecycle-bound blocks, emissions or fragment handlers, and some
 * make single remote calls. Others are WorkManager worker bodies that read input-data keys, skip
 * when local state already matches, fetch remotely, turn HTTP failures into ApiError subclasses,
 * and finally write locally or choose retry, failure or success. The longer bodies live in helper
 * functions, and the secondary constructors fix caseId along with the slot order. A constructor's
 * argument order must match the casts of its case, or invoke fails with a ClassCastException.
 */
package app.factory

import app.attribution.AttributionHandler

import account.PreferenceUpdateLambda
import account.SendCommand
import account.SendFlow
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.ListenableWorker
import apps.AppTarget
import callbacks.OutcomeCallback
import cleanup.Cleanup
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.FixResortBody
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import com.google.android.gms.internal.measurement.A1_2
import common.BlockLambda
import common.LifecycleCollectLambda
import common.MappingCollector
import common.Outcome
import common.OutcomeFailure
import common.OutcomeSuccess
import coroutines.Builders
import coroutines.DeferredResult
import coroutines.Delays
import coroutines.ExceptionalResult
import coroutines.Scope
import coroutines.Scopes
import corrections.Correction
import corrections.CorrectionSender
import data.ApiError
import data.ElevationService
import data.ElevationSource
import data.EventFetcherImpl
import data.EventStoreImpl
import data.GoneError
import data.InvalidResponseError
import data.NetworkError
import data.NotFoundError
import data.RateLimitError
import data.RemoteStore
import data.ResortsRepositoryImpl
import data.ServerError
import data.TimeoutError
import data.TripUpdateStoreImpl
import data.TripWriterImpl
import data.UnavailableError
import db.MappingGenerationQuery
import db.MappingRowMapper
import db.ResortRef
import db.TripExistsQuery
import db.TripRecord
import db.TripRowMapper
import db.TripVersionQuery
import dispatch.MainLoader
import errors.ApiBridge
import filters.FilteringCollector
import flows.Stream
import flows.StreamCollector
import flows.StreamOps
import app.display.BaseFragment
import geo.LineFeature
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import keys.PreferenceKey
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import loaders.ResortListLoader
import logging.Log
import measurement.MeasurementApi
import metrics.MetricType
import migration.MappingMigration
import model.ResortVisit
import querying.QueryFactory
import reactive.FlowEmission
import requests.SendRequest
import requests.SendWithExtraRequest
import resorts.ResortFixer
import scheduling.SyncScheduler
import seen.SeenTracker
import segments.SegmentDetails
import settings.SettingsStore
import sharing.ShareService
import norvavex.NorvavexChartModel
import norvavex.NorvavexState
import sql.Driver
import stats.CoordinateStats
import timing.RefreshTiming
import triploader.TripResortsLoader
import viewmodels.SharedEventsViewModel
import weatherrefresh.WeatherRefresher
import work.LineMath
import workers.WorkResults

// The rest of app.factory.SyncSuspendLambda: the cases no file in the tree constructs (every
// `SyncSuspendLambda(..., caseId)` call uses 8 or 19; the constructors that fix caseId 1, 2, 3 and
// 14 have no callers) and the helpers only they use. Each goes back into invoke once a caller needs it.
private suspend fun SyncSuspendLambda.rest(input: Any?): Any? {
        // The when yields the case's value, which is Unit for side-effect cases, the remote result
        // for call cases, and a ListenableWorker.Result for worker cases. Any `return` inside a
        // branch leaves rest at once with that value. A caseId not listed falls through to the
        // mapping-migration branch.
        return when (caseId) {
            // Case 8 is the attribution handler's (app.attribution, which nothing constructs).
            8 -> {
                (firstArg as AttributionHandler).attributionStore.registerSourceEvent(secondArg as Uri, captured as InputEvent?)
                // Unit is returned whatever registerSourceEvent gives back. captured may be null
                // here because it is cast to the nullable InputEvent?.
                Unit
            }
            // Pipes the stream in secondArg into the emission through a SyncCollectorLambda, then
            // completes the subscriber unless the emission has already ended.
            0 -> {
                val emission = captured as FlowEmission
                val subscriber = emission.subscriber
                val scope = input as Scope
                // A normal end and a CancellationException both lead to onComplete plus release.
                // Any other throwable is routed to the emission as a failure instead.
                try {
                    (secondArg as Stream).collect(SyncCollectorLambda(emission, 0))
                    // The isDone check stops onComplete from running a second time when collection
                    // already finished or failed the emission.
                    if (!emission.isDone()) {
                        try {
                            // The finally block makes Cleanup.release run even when onComplete
                            // throws.
                            subscriber.onComplete()
                        } finally {
                            Cleanup.release(emission)
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation counts as completion here, not as an error, so a cancelled
                    // collect never reaches tryFail.
                    if (e !is CancellationException) {
                        // When tryFail returns false, the error is passed with the scope's context
                        // to c_2.L rather than being dropped.
                        if (!emission.tryFail(e)) {
                            com.bumptech.glide.c_2.L(scope.context(), e)
                        }
                    } else if (!emission.isDone()) {
                        try {
                            subscriber.onComplete()
                        } finally {
                            Cleanup.release(emission)
                        }
                    }
                }
                Unit
            }
            // Wraps the block from secondArg, bound to the invoke input, in a BlockLambda. It then
            // passes that block, the owner's lifecycle and STARTED to Q_2, run through
            // switchContext on the immediate main dispatcher.
            1 -> {
                val owner = captured as LifecycleOwner
                val action = BlockLambda(secondArg as suspend (Any?) -> Any?, input, null)
                val lifecycle = owner.lifecycle
                Builders.switchContext(
                    MainLoader.dispatcher.immediate,
                    androidx.lifecycle.Q_2(lifecycle, Lifecycle.State.STARTED, action, null)
                )
                Unit
            }
            // Yields first, then collects the stream with collectLatestOf. Each value goes to a
            // new case-1 lambda built from firstArg as the block and the owner, because the
            // (block, owner) constructor fixes caseId 1.
            2 -> {
                Builders.yieldNow()
                StreamOps.collectLatestOf(
                    secondArg as Stream,
                    SyncSuspendLambda(firstArg as suspend (Any?) -> Any?, captured as LifecycleOwner)
                )
                Unit
            }
            // The collector arrives as the invoke input, while the stream comes from secondArg and
            // the owner from captured. This matches the (owner, flow) constructor, which stores
            // flow in secondArg and owner in captured.
            3 -> {
                Scopes.scoped(
                    LifecycleCollectLambda(captured as LifecycleOwner, input as StreamCollector, secondArg as Stream, null)
                )
                Unit
            }
            // Sends a success value to the callback in secondArg and a failure's error to the one
            // in captured. For example, OutcomeSuccess carrying 5 calls secondArg with 5. An
            // Outcome of neither subtype calls no callback.
            4 -> {
                val outcome = input as Outcome
                val onSuccess = secondArg as OutcomeCallback
                if (outcome is OutcomeSuccess) {
                    onSuccess.invoke(outcome.value)
                } else {
                    // The failure callback is cast only on the non-success path, so a success
                    // never touches captured.
                    val onFailure = captured as OutcomeCallback
                    if (outcome is OutcomeFailure) {
                        onFailure.invoke(outcome.error)
                    }
                }
                Unit
            }
            5 -> {
                val checker = secondArg as StatusChecker
                // The check is stamped with the current Instant, and its result replaces
                // lastResult on the checker, so the last call to finish wins.
                checker.lastResult = checker.check(captured as StatusRequest, Instant.now())
                Unit
            }
            // Any Throwable from fix becomes a NetworkError carrying the original message, so
            // callers see a single error type for call failures.
            6 -> {
                val fixer = firstArg as ResortFixer
                val response = try {
                    fixer.resortService.fix(secondArg as String, captured as FixResortBody)
                } catch (e: Throwable) {
                    throw NetworkError(e.message)
                }
                // An unsuccessful HTTP response is turned into an error by ApiBridge, using the
                // fixer's errorConverter, and thrown.
                if (!response.raw.isSuccessful) {
                    throw ApiBridge.toError(response, fixer.errorConverter)
                }
                // The response body is the case's result. A null body is thrown as
                // InvalidResponseError.
                response.body ?: throw InvalidResponseError("Fix resort response missing body", 0)
            }
            // Looks up elevation at the first and last coordinates of the segment's line, then
            // reports length, vertical drop and a coordinate summary to showStats.
            7 -> {
                val elevationSource = captured as ElevationSource
                val segment = secondArg as SegmentDetails
                val start = (segment.feature as LineFeature).coordinates.firstOrNull() as LocationCoordinate2D?
                val startElevation: Double? = if (start == null) {
                    null
                } else {
                    ElevationService.lookup(segment.resort.id, elevationSource, start.latitude, start.longitude)
                }
                val end = (segment.feature as LineFeature).coordinates.lastOrNull() as LocationCoordinate2D?
                val endElevation: Double? = if (end == null) {
                    null
                } else {
                    ElevationService.lookup(segment.resort.id, elevationSource, end.latitude, end.longitude)
                }
                // The drop is the absolute difference, so direction does not matter. For example,
                // ends at 2100 and 1650 give 450, and so do 1650 and 2100. If either lookup
                // returns null, the drop stays null.
                var verticalDrop: Double? = null
                if (startElevation != null && endElevation != null) {
                    verticalDrop = abs(startElevation - endElevation)
                }
                // Length is measured over the whole line, not just between the endpoints used for
                // the drop.
                val length = LineMath.length(segment.feature as LineFeature)
                val feature = segment.feature as LineFeature
                segment.showStats(length, verticalDrop, CoordinateStats.summarize(A1_2.N(feature.coordinates)))
                Unit
            }
            // Cases 9 and 10 make the same RemoteStore.send call and differ only in the owner type
            // holding the store. The send result is the case's value.
            9 -> ((firstArg as SendCommand).store as RemoteStore).send(secondArg as String, captured as String)
            10 -> ((firstArg as SendFlow).store as RemoteStore).send(secondArg as String, captured as String)
            // Worker body for mapping sync. The resort ID and generation must both be present and
            // non-blank before syncMapping runs.
            11 -> {
                val worker = captured as MappingSyncWorker
                val resortId = worker.inputData.getString("KEY_RESORT_ID")
                if (resortId == null || resortId.isBlank()) {
                    // The value of a_2.c, given the log tree and the message, is returned as this
                    // work's result.
                    return com.google.android.libraries.places.internal.a_2.c(
                        Log.tree,
                        "Missing resort ID - returning failure"
                    )
                }
                val generation = worker.inputData.getString("KEY_MAPPING_GENERATION")
                if (generation == null || generation.isBlank()) {
                    return com.google.android.libraries.places.internal.a_2.c(
                        Log.tree,
                        "Missing generation - returning failure"
                    )
                }
                // NetworkError, ServerError and UnavailableError each return retry with their own
                // log line. Any other throwable goes to a_2.c with a failure message.
                try {
                    (worker.resortsRepository as ResortsRepositoryImpl).syncMapping(resortId, generation)
                } catch (e: Throwable) {
                    if (e is NetworkError) {
                        Log.tree.info(
                            "Network error while syncing generation $generation for resort $resortId. Retrying. ${e.localizedMessage}"
                        )
                        return ListenableWorker.Result.retry()
                    }
                    if (e !is ServerError && e !is UnavailableError) {
                        return com.google.android.libraries.places.internal.a_2.c(
                            Log.tree,
                            "Failed to sync generation $generation for resort $resortId. ${e.localizedMessage}"
                        )
                    }
                    Log.tree.info(
                        "Server error while syncing generation $generation for resort $resortId. Retrying. ${e.localizedMessage}"
                    )
                    return ListenableWorker.Result.retry()
                }
                // Success is reached only when syncMapping returns without throwing.
                ListenableWorker.Result.success()
            }
            // Returns the stored resorts when every requested ID is found. Otherwise it syncs the
            // one resort named by captured and reads again.
            12 -> {
                val ids = secondArg as List<*>
                val resortsRepository = (firstArg as ResortListLoader).resortsRepository
                val resorts = (resortsRepository as ResortsRepositoryImpl).getResorts(ids)
                // For example, ids [a, b] with only a stored gives 1 against 2, so the sync runs.
                // The second read is returned whatever its size.
                if (ids.size == resorts.size) {
                    return resorts
                }
                resortsRepository.syncResort((captured as ResortRef).id)
                (resortsRepository as ResortsRepositoryImpl).getResorts(ids)
            }
            // Collects the view model's events, filtered by the ID in secondArg and then mapped,
            // into a handler for the RecordFragment. The integer arguments pick the variant of
            // each collector class.
            13 -> {
                val events = (firstArg as SharedEventsViewModel).events
                val id = secondArg as String
                val handler = SyncCollectorLambda(captured as RecordFragment, 2)
                events.source.collect(MappingCollector(FilteringCollector(handler, id, 0), 1))
                Unit
            }
            // Runs the block with the invoke input and completes the deferred with either the
            // value or an ExceptionalResult wrapping the failure. The exception is not rethrown
            // from here.
            14 -> {
                val deferred = secondArg as DeferredResult
                val block = captured as suspend (Any?) -> Any?
                val outcome = runCatching { block(input) }
                val failure = outcome.exceptionOrNull()
                if (failure == null) {
                    deferred.complete(outcome.getOrNull())
                } else {
                    deferred.complete(ExceptionalResult(false, failure))
                }
                Unit
            }
            // Same pipeline as case 13, but for the ResortFragment, with its own collector variant
            // numbers.
            15 -> {
                val events = (firstArg as SharedEventsViewModel).events
                val id = secondArg as String
                val handler = SyncCollectorLambda(captured as ResortFragment, 4)
                events.source.collect(MappingCollector(FilteringCollector(handler, id, 1), 3))
                Unit
            }
            // Submits the correction's note against the ID in secondArg. The target ID is null
            // when the correction has no target, and the last argument is always null. The
            // repository's result is the case's value.
            16 -> {
                val sender = firstArg as CorrectionSender
                val correction = captured as Correction
                val target = correction.target
                (sender.resortsRepository as ResortsRepositoryImpl).submitCorrection(
                    secondArg as String,
                    correction.note,
                    target?.id,
                    null
                )
            }
            // Builds the chart model for today's date from the stored chart, the state's
            // hemisphere and the metric type in captured.
            17 -> {
                val state = secondArg as NorvavexState
                val chart: WeatherNorvavexChart = state.weatherRepository.norvavexChart(state.resortId)
                NorvavexChartModel.build(chart, state.hemisphere, captured as MetricType, LocalDate.now())
            }
            18 -> {
                (firstArg as SeenTracker).markSeen(secondArg as String, captured as Instant)
                // Records the ID in secondArg as seen at the Instant in captured.
                Unit
            }
            // Worker body that creates a trip from the server. It checks in order for an
            // up-to-date local copy, then for an existing trip to update instead, and only then
            // fetches and writes.
            20 -> {
                val worker = captured as CreateTripFromRemoteSyncWorker
                val appContext: Context = worker.applicationContext
                val remoteTripToTripData = worker.remoteTripToTripData
                val tripQueries = worker.tripQueries
                val tripId = worker.inputData.getString("KEY_TRIP_ID")
                val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")
                // A missing or blank trip ID is a permanent failure, so no retry is requested.
                if (tripId == null || tripId.isBlank()) {
                    return ListenableWorker.Result.failure()
                }
                // Placeholder version when none was passed in
                val version = remoteVersion ?: "!_!_!"
                // When the stored trip already matches this version, the create is skipped with
                // success.
                if (TripVersionQuery(tripQueries, tripId, version, TripRowMapper(15), 3).one() as Boolean) {
                    Log.tree.debug("skipping create because of pre\u2014existing trip $tripId which is already up to date")
                    return ListenableWorker.Result.success()
                }
                // If the trip exists at some other version, an update request is queued instead
                // and this create work succeeds.
                if (TripExistsQuery(tripQueries, tripId, TripRowMapper(14)).one() as Boolean) {
                    Log.tree.debug("skipping create because of pre\u2014existing trip $tripId, updating instead")
                    val exportTripSync = worker.exportTripSync as SyncScheduler
                    val request = exportTripSync.updateTripRequest(tripId, null)
                    exportTripSync.queue.enqueue(request)
                    return ListenableWorker.Result.success()
                }
                // Exceptions from getTrip go to WorkResults.forError to pick the result. The log
                // notes whether the exception was an IOException.
                val resp = try {
                    worker.tripService.getTrip(tripId)
                } catch (exc: Throwable) {
                    Log.tree.error(exc, "Failed to get trip. Retrying? ${exc is IOException}")
                    return WorkResults.forError(exc)
                }
                if (!resp.raw.isSuccessful) {
                    val report = ApiBridge.toError(resp, worker.responseMapper)
                    // NotFoundError means the trip is gone on the server, so the local copy is
                    // deleted and the work succeeds.
                    if (report is NotFoundError) {
                        Log.tree.warn("Already deleted server\u2014side.")
                        (remoteTripToTripData as TripWriterImpl).delete(tripId)
                        return ListenableWorker.Result.success()
                    }
                    // Errors other than server-side or unavailable are thrown out of the worker
                    // body, and those two return retry.
                    if (report !is ServerError && report !is UnavailableError) {
                        Log.tree.warn("Error fetching trip: ${report.describe(appContext)}")
                        throw report
                    }
                    Log.tree.warn("Server error fetching trip. Retrying: ${report.describe(appContext)}")
                    return ListenableWorker.Result.retry()
                }
                val tripResponse = resp.body ?: throw InvalidResponseError("Trip response missing body", 0)
                // Only destination resort IDs that differ from the constant in the filter are
                // passed on to the resort sync.
                val resortsIds = tripResponse.trip.destinations
                    .map { it.resortId }
                    .filter { it != "00000000-0000-0000-0000-000000000000" }
                // A failed resort sync is only logged, so the updates and the trip are still
                // stored, in that order.
                try {
                    worker.getResortsSync.syncResorts(resortsIds)
                } catch (exc: Throwable) {
                    Log.tree.error(exc, "Failed to sync resorts.")
                }
                (worker.tripUpdateMapper as TripUpdateStoreImpl).storeAll(tripResponse.trip.updates)
                (remoteTripToTripData as TripWriterImpl).write(tripId, tripResponse.trip)
                ListenableWorker.Result.success()
            }
            // Worker body that updates an event. A missing local event queues a create request
            // instead and succeeds.
            21 -> {
                val worker = captured as UpdateEventFromRemoteSyncWorker
                val eventStore = worker.eventStore
                val eventId = worker.inputData.getString("KEY_EVENT_ID")
                if (eventId == null || eventId.isBlank()) {
                    return ListenableWorker.Result.failure()
                }
                val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")
                val existing: EventDetail? = (eventStore as EventStoreImpl).find(eventId)
                if (existing == null) {
                    Log.tree.info("Couldn't find event to update, starting a re-create")
                    val exportEventSync = worker.exportEventSync as SyncScheduler
                    exportEventSync.queue.enqueue(exportEventSync.createEventRequest(eventId, null))
                    return ListenableWorker.Result.success()
                }
                // The version shortcut needs a remote version. When KEY_REMOTE_VERSION is absent,
                // the event is always fetched again.
                if (remoteVersion != null && existing.remoteVersion == remoteVersion) {
                    Log.tree.debug("Skipping, already have remote version")
                    return ListenableWorker.Result.success()
                }
                // ApiErrors are handled first. NotFound and Gone delete the local event, the
                // listed transient types retry, and any other ApiError is thrown. Non-ApiError
                // throwables go to WorkResults.forError.
                val fetched: EventDetail? = try {
                    (worker.eventFetcher as EventFetcherImpl).fetch(eventId)
                } catch (error: ApiError) {
                    if (error !is NotFoundError && error !is GoneError) {
                        if (error !is ServerError && error !is UnavailableError && error !is TimeoutError &&
                            error !is RateLimitError && error !is NetworkError
                        ) {
                            Log.tree.warn("Error fetching event: ${error.describe(worker.applicationContext)}")
                            throw error
                        }
                        Log.tree.warn("Transient error fetching event (${error::class.simpleName}). Retrying.")
                        return ListenableWorker.Result.retry()
                    }
                    Log.tree.warn("Event gone server-side, dropping locally.")
                    (eventStore as EventStoreImpl).delete(eventId)
                    return ListenableWorker.Result.success()
                } catch (e: Throwable) {
                    Log.tree.error(e, "Failed to get event. Retrying? ${e is IOException}")
                    return WorkResults.forError(e)
                }
                // A null fetch ends with success and leaves the stored event as it is.
                if (fetched == null) {
                    return ListenableWorker.Result.success()
                }
                (eventStore as EventStoreImpl).save(fetched)
                ListenableWorker.Result.success()
            }
            22 -> updateTripFromRemote(captured as UpdateTripFromRemoteSyncWorker)
            // Same pipeline as case 13, but for the UpcomingTripFragment, with its own collector
            // variant numbers.
            23 -> {
                val events = (firstArg as SharedEventsViewModel).events
                val id = secondArg as String
                val handler = SyncCollectorLambda(captured as UpcomingTripFragment, 6)
                events.source.collect(MappingCollector(FilteringCollector(handler, id, 4), 9))
                Unit
            }
            // The invoke input is the coroutine scope whose active state ends the refresh loop.
            24 -> scheduleResortSync(input as Scope)
            25 -> {
                // Prepares the SLOPES share provider with the Context in secondArg and the string
                // in captured, and returns its result.
                val provider = (firstArg as ShareService).providers.providerFor(AppTarget.SLOPES)
                provider.prepare(secondArg as Context, captured as String)
            }
            26 -> runSyncStep()
            27 -> runVersionedSync()
            28 -> runLocalSync()
            else -> {
                // For each resort in the mapping table, re-syncs the generation it currently
                // stores.
                val migration = captured as MappingMigration
                val mappingQueries = migration.mappingQueries
                val resortIds = QueryFactory.create(
                    1069798010,
                    arrayOf("mapping"),
                    mappingQueries.driver as Driver,
                    "Mapping.sq",
                    "selectResortIds",
                    "SELECT resort FROM mapping",
                    MappingRowMapper(11)
                ).all().iterator()
                while (resortIds.hasNext()) {
                    val resort = resortIds.next() as String
                    // Resorts with no stored generation are skipped.
                    val generation = MappingGenerationQuery(mappingQueries, resort, MappingRowMapper(12))
                        .oneOrNull() as String? ?: continue
                    // Each failure is logged per resort so that one bad resort does not stop the
                    // others.
                    try {
                        (migration.resortsRepository as ResortsRepositoryImpl).syncMapping(resort, generation)
                    } catch (e: Throwable) {
                        Log.tree.error(e, "Failed to migrate mapping for resort $resort")
                    }
                }
                Unit
            }
        }
}

// helpers (members of SyncSuspendLambda):
    private suspend fun updateTripFromRemote(worker: UpdateTripFromRemoteSyncWorker): ListenableWorker.Result {
        // Counterpart of the create case. A trip missing locally queues a create, and a trip
        // already present at the same version is skipped.
        val appContext: Context = worker.applicationContext
        val tripId = worker.inputData.getString("KEY_TRIP_ID")
        if (tripId == null || tripId.isBlank()) {
            return ListenableWorker.Result.failure()
        }
        val remoteVersion = worker.inputData.getString("KEY_REMOTE_VERSION")

        // oneOrNull gives null when no row matches, which sends the work to the re-create path.
        val tripData: TripRecord? = worker.tripDao.selectTrip(tripId).oneOrNull()
        if (tripData == null) {
            Log.tree.info("Couldn't find trip to update, starting a re-create")
            val exportTripSync = worker.exportTripSync as SyncScheduler
            val request = exportTripSync.createTripRequest(tripId, null)
            exportTripSync.queue.enqueue(request)
            return ListenableWorker.Result.success()
        }

        // This is nullable equality. If KEY_REMOTE_VERSION is absent and the stored remoteVersion
        // is null, null equals null, so the fetch is skipped.
        if (tripData.remoteVersion == remoteVersion) {
            Log.tree.debug("Skipping, already have remote version")
            return ListenableWorker.Result.success()
        }

        val resp = try {
            worker.tripService.getTrip(tripId)
        } catch (exc: Throwable) {
            Log.tree.error(exc, "Failed to get trip. Retrying? ${exc is IOException}")
            return WorkResults.forError(exc)
        }
        // Unlike the create case, there is no NotFoundError branch here. A not-found response is
        // thrown like any other non-retryable error.
        if (!resp.raw.isSuccessful) {
            val report = ApiBridge.toError(
                resp,
                worker.responseMapper
            )
            return if (report is ServerError || report is UnavailableError) {
                Log.tree.warn("Server error fetching trip. Retrying: ${report.describe(appContext)}")
                ListenableWorker.Result.retry()
            } else {
                Log.tree.warn("Error fetching trip: ${report.describe(appContext)}")
                throw report
            }
        }

        val tripResponse = resp.body ?: throw InvalidResponseError("Trip response missing body", 0)

        val resortsIds = tripResponse.trip.destinations
            .map { it.resortId }
            .filter { it != "00000000-0000-0000-0000-000000000000" }
        // A failed resort sync is only logged, so the trip data below is still written.
        try {
            worker.getResortsSync.syncResorts(resortsIds)
        } catch (exc: Throwable) {
            Log.tree.error(exc, "Failed to sync resorts.")
        }
        (worker.tripUpdateMapper as TripUpdateStoreImpl).storeAll(tripResponse.trip.updates)
        (worker.remoteTripToTripData as TripWriterImpl).write(tripId, tripResponse.trip)

        return ListenableWorker.Result.success()
    }

    // Refreshes weather for the listed resorts, then waits until the oldest entry is due again.
    private suspend fun SyncSuspendLambda.scheduleResortSync(scope: Scope): Any? {
        // The resort IDs are reloaded on every pass, so IDs added between passes are refreshed in
        // the next round.
        val refresher = captured as WeatherRefresher
        while (Scopes.isActive(scope)) {
            val resortIds = (refresher.loadResortIds().value() as Iterable<String>)
                .filter { it != "00000000-0000-0000-0000-000000000000" }
            refresher.weatherRepository.refresh(resortIds)
            // The oldest lastUpdated among the IDs drives the wait. With an empty list it is null,
            // and that null goes straight into waitBetween.
            val oldest = resortIds.minOfOrNull { refresher.weatherRepository.lastUpdated(it) }
            // Delays.pause is where the loop suspends between rounds. The loop condition is
            // checked again only after the pause returns.
            Delays.pause(RefreshTiming.waitBetween(oldest, Instant.now()).toMillis())
        }
        return Unit
    }

    private suspend fun SyncSuspendLambda.runSyncStep(): Any? {
        // Reads the store from a SendRequest and returns the value of send with secondArg and
        // captured.
        val store = (firstArg as SendRequest).store
        return (store as RemoteStore).send(secondArg as String, captured as String)
    }

    private suspend fun SyncSuspendLambda.runVersionedSync(): Any? {
        // Like runSyncStep, but the request's extra value is passed as a third argument to
        // sendWithExtra.
        val request = firstArg as SendWithExtraRequest
        return (request.store as RemoteStore).sendWithExtra(secondArg as String, captured as String, request.extra)
    }

    private suspend fun SyncSuspendLambda.runLocalSync(): Any? {
        val preferences = (firstArg as SettingsStore).preferences
        // Builds an update for the key in secondArg with a nullable Long from captured, wraps it
        // in a BlockLambda, and returns the result of preferences.update.
        val update = PreferenceUpdateLambda(secondArg as PreferenceKey, captured as Long?, null, 9)
        return preferences.update(BlockLambda(update, null, 5))
    }


// The constructors that fix caseId 1, 2, 3 and 14 and the events one (no callers; their types,
// coroutines.DeferredResult, flows.Stream, viewmodels.SharedEventsViewModel and app.display.BaseFragment,
// come back with them):
    constructor(owner: LifecycleOwner, flow: Stream) : this(3, null, flow, owner)

    /**
     * Arguments to this(...) go in the order caseId, firstArg, secondArg, captured. Here case 1
     * gets the block in secondArg and the owner in captured, with firstArg null.
     */
    constructor(block: suspend (Any?) -> Any?, owner: LifecycleOwner) : this(1, null, block, owner)

    /**
     * Case 14 keeps the deferred in secondArg and the block in captured, which is the order that
     * case casts them in.
     */
    constructor(deferred: DeferredResult, block: suspend (Any?) -> Any?) : this(14, null, deferred, block)

    /**
     * Case 2 gets the block in firstArg, the stream in secondArg and the owner in captured,
     * matching its casts and the case-1 lambda it builds.
     */
    constructor(flow: Stream, block: suspend (Any?) -> Any?, owner: LifecycleOwner) : this(2, block, flow, owner)

    /**
     * The caller picks caseId. The view model goes to firstArg, the ID to secondArg and the
     * fragment to captured, so the fragment must be the type that case casts to.
     */
    constructor(
        viewModel: SharedEventsViewModel,
        id: String,
        fragment: BaseFragment,
        caseId: Int
    ) : this(caseId, viewModel, id, fragment)
