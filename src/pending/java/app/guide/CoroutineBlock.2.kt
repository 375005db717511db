/*
 * Runs the suspending body of one coroutine step, chosen by the block's `kind`, with its inputs
 * held in the slots frame0 to frame3 and, for some kinds, the resume value p1. Each branch casts
 * the slots it uses and hands them to a private helper, so the slots a block is built with must
 * match what its kind reads; a mismatch throws ClassCastException when the block runs. The helpers
 * cover periodic region refresh, tile and offline-region downloads, WorkManager foreground and
 * stop handling, creating and updating remote activities, SOS polling, a JSON GET, elevation
 * profiles, and sampling and sharing steps for flows. An unknown kind in `rest` throws
 * IllegalArgumentException, while `parked` sends every kind other than 0, 5 and 9 to pass
 * reactivation.
 */
package app.guide
import android.content.Context
import androidx.concurrent.futures.await
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import beacon.BeaconPlugin
import com.zalmetix.slopes.api.ActivityService
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment
import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryViewModel
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivityCreatedResponse
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.SosStatusResponse
import com.google.android.gms.internal.measurement.F1_2
import com.mapbox.common.TileRegionLoadOptions
import com.squareup.moshi.internal.Util
import content.RegionDownloadBlock
import content.SummaryKind
import core.LocationNameSync
import core.ScreenPresenter
import data.ActivityFiles
import data.CancelOnDispose
import app.activity.DeferredAction
import data.EditorCallback
import data.GoneException
import data.GuideStoreImpl
import data.OfflineMapManager
import data.ResortFixAction
import data.TileRegionResumer
import data.ValidationException
import db.Guide
import app.db.Resort
import dialogs.CollectionDialogs
import editing.EditListener
import geometry.Geometries
import guides.GuideCollectionToggle
import guides.GuideCollectionsHost
import guides.GuideEditorViewModel
import guides.GuideMembershipQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import library.LibraryViewModel
import location.DeviceLocation
import location.LocationSample
import app.resort.model.MapFeature
import map.WalkwayFeature
import mapping.toActivityBody
import mapping.toGpsLogBody
import offline.RegionDownloadListener
import org.json.JSONObject
import passes.PassActivator
import polling.SosStatusRequest
import progress.DownloadProgress
import reports.ReportListener
import app.profile.GraphData
import resort.ResortFixViewModel
import sos.SosManager
import sos.SosState
import sos.SosTimings
import state.LoadFailed
import terrain.TerrainModel
import app.offline.RegionProgressListener
import time.RefreshDelays
import timber.log.Timber
import upload.AssetUpload
import walkway.ElevationProfile
import walkway.ElevationProfileBlock
import walkway.WalkwayInfoBottomSheet
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.time.Instant
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection

// The rest of CoroutineBlock: kinds 1, 2, 3, 4, 6, 7, 8, 10, 11, 13, 14, 15, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27, which no file in the tree constructs (12 with its helper forwardResult, and 19, stand in CoroutineBlock.kt). Each goes back into the
// `when` of CoroutineBlock.kt once a caller needs it and its names compile.
private suspend fun CoroutineBlock.rest(p1: Any?): Any? {
    // Each branch returns its helper's result as the coroutine's result; helpers that only do work
    // return Unit.
    return when (kind) {
        // The scope comes from p1 rather than a slot, and the refresh loop runs until that scope
        // is cancelled.
        1 -> refreshRegions(frame3 as GuideViewModel, p1 as CoroutineScope)
        2 -> loadTileRegion(
            frame0 as OfflineMapManager, frame1 as String, frame2 as TileRegionLoadOptions,
            frame3 as (Any?) -> Unit
        )
        3 -> updateForeground(frame0 as ListenableWorker, frame1 as WorkSpec, frame2 as C2.r_2, frame3 as Context)
        4 -> showGuideCollectionPicker(frame2 as GuideCollectionsHost, frame3 as String)
        6 -> awaitStopReason(frame0 as H6.n, frame1 as WorkSpec, frame2 as AtomicInteger, frame3 as C7.v_2)
        7 -> ConstraintTrackingWorker.d(
            frame0 as ConstraintTrackingWorker, frame1 as ListenableWorker, frame2 as H6.n, frame3 as WorkSpec
        )
        // The two editor kinds differ only in fragment type and the constants given to
        // EditorCallback, IdMatchCollector and ForwardingCollector; each suspends collecting the
        // library state and returns Unit only if that flow completes.
        8 -> {
            val callback = EditorCallback(2, frame2 as GarvaTecFragment, frame3 as EditListener)
            (frame0 as LibraryViewModel).state.collect(
                ForwardingCollector(IdMatchCollector(callback, frame1 as String, 3), 12)
            )
            Unit
        }
        10 -> {
            val callback = EditorCallback(3, frame2 as PlaceMoveFragment, frame3 as EditListener)
            (frame0 as LibraryViewModel).state.collect(
                ForwardingCollector(IdMatchCollector(callback, frame1 as String, 4), 13)
            )
            Unit
        }
        11 -> observeTables(frame1 as M1.S_2, frame2 as IntArray, frame3 as Array<String>, p1 as FlowCollector<Any?>)
        13 -> loadPage(frame1 as L0.b_2, frame2 as Mb.d_2, frame3 as f1.a_2, p1 as String)
        14 -> fetchJson(
            frame0 as S8.d_2, frame1 as Map<String, String>,
            frame2 as suspend (JSONObject) -> Any?, frame3 as suspend (String) -> Any?
        )
        15 -> downloadRegion(frame0 as OfflineMapsDownloadWorker, frame1 as String, frame2 as Resort, frame3 as DownloadProgress)
        17 -> showElevationProfile(
            frame0 as WalkwayInfoBottomSheet, frame1 as TerrainModel, frame2 as Double,
            frame3 as ViewWalkwayInfoBottomSheetBinding
        )
        18 -> reportBeacon(frame0 as BeaconPlugin, frame1 as LocationSample, frame2 as BeaconTrackingSession, frame3 as RecordingService)
        // The renderer is chosen by summary kind and renders with the given context and string;
        // its result is what this returns.
        20 -> (frame0 as LogbookSummaryViewModel).renderers.forKind(frame1 as SummaryKind)
            .render(frame2 as Context, frame3 as String)
        21 -> {
            // The location sample is read from the ObjectRef when the block runs, so it is
            // whatever was last stored there, not the value present when the block was built.
            val sos = frame0 as SosManager
            val body = sos.buildBeaconBody(
                (frame1 as Ref.ObjectRef<Any?>).element as LocationSample, frame2 as String, frame3 as String
            )
            sos.api.sendBeacon(body)
        }
        22 -> pollSosStatus(p1 as CoroutineScope, frame2 as SosManager, frame3 as String)
        23 -> uploadNewActivity(frame3 as CreateActivityFromLocalSyncWorker)
        24 -> updateActivity(frame3 as UpdateActivityFromLocalSyncWorker)
        25 -> onSampleTick(p1 as ChannelResult<Any?>, frame2 as Ref.ObjectRef<Any?>, frame3 as FlowCollector<Any?>)
        26 -> handleSharingCommand(p1 as SharingCommand, frame1 as Flow<Any?>, frame2 as MutableSharedFlow<Any?>, frame3)
        27 -> launchSharing(frame0 as SharingStarted, frame1 as Flow<Any?>, frame2 as MutableSharedFlow<Any?>, frame3)
        else -> throw IllegalArgumentException("CoroutineBlock kind $kind is not in the build")
    }
}

// The helpers of the parked kinds:
private suspend fun CoroutineBlock.refreshRegions(viewModel: GuideViewModel, scope: CoroutineScope): Any? {
        // One refresher is reused for every round of the loop.
        val refresher = viewModel.regionRefresher
        // Loops until the scope is cancelled; each round loads the schedule, refreshes the regions
        // due now, updates state on failure, then sleeps.
        while (scope.isActive) {
            val schedule = viewModel.loadSchedule()
            val ids = schedule.regionsDue(Instant.now(), RegionFilter(viewModel, 8)).map { it.id }
            refresher.refresh(ids)
            // A failed schedule load still refreshes the ids that were due and then pushes a state
            // update through StateReducer.
            if (schedule.status is LoadFailed) {
                viewModel.setState(StateReducer(4))
            }
            // Sleep until the earliest region is due again
            val next = ids.minOfOrNull { refresher.nextRefresh(it) }
            // next is null when no regions were due, and untilNext receives that null; the delay
            // is its result in milliseconds.
            delay(RefreshDelays.untilNext(next, Instant.now()).toMillis())
        }
        return Unit
    }

/**
 * Turns the tile store's callback-based loadTileRegion into a suspending call. The continuation is
 * handed only to TileRegionResumer, so apart from cancellation the suspension ends when that
 * resumer resumes it; progress goes to onProgress through RegionProgressListener.
 */
private suspend fun CoroutineBlock.loadTileRegion(
        manager: OfflineMapManager,
        id: String,
        options: TileRegionLoadOptions,
        onProgress: (Any?) -> Unit,
    ): Any? = suspendCancellableCoroutine { continuation ->
        val cancelable = manager.tileStore.loadTileRegion(
            id, options, RegionProgressListener(4, id, onProgress, false), TileRegionResumer(continuation)
        )
        // Cancelling the waiting coroutine runs CancelOnDispose with the cancelable handle
        // returned for this load.
        continuation.invokeOnCancellation(CancelOnDispose(cancelable, 0))
    }

/**
 * Gets the worker's ForegroundInfo, logs the update, and then suspends on the future returned for
 * setForegroundAsync.
 */
private suspend fun CoroutineBlock.updateForeground(
        worker: ListenableWorker,
        spec: WorkSpec,
        updater: C2.r_2,
        context: Context,
    ): Any? {
        val workerClassName = spec.workerClassName
        // A worker that yields no ForegroundInfo throws IllegalStateException naming its worker
        // class.
        val foregroundInfo = app.slopes.util.C_2.a(worker.foregroundInfoAsync, worker) as ForegroundInfo?
            ?: throw IllegalStateException(
                "Worker was marked important ($workerClassName) but did not provide ForegroundInfo"
            )
        t2.x_2.e().a(C2.q_2.a, "Updating notification for $workerClassName")
        val future = p0.b_2.e(
            updater.a.a, "setForegroundAsync", DeferredAction(updater, worker.id, foregroundInfo, context, 2)
        )
        // await suspends until the future completes and rethrows its failure, so a failed
        // foreground update fails this step.
        return future.await()
    }

/**
 * Loads the collection list and then this guide's memberships, each on the IO dispatcher, and
 * shows the picker back on the caller's context with two toggles bound to the guide id.
 */
private suspend fun CoroutineBlock.showGuideCollectionPicker(host: GuideCollectionsHost, guideId: String): Any? {
        val viewModel = host.viewModel
        val fragment = host.fragment
        val collections = withContext(Dispatchers.IO, CollectionsQuery(viewModel, null, 4)) as List<*>
        val memberships = withContext(Dispatchers.IO, GuideMembershipQuery(viewModel, guideId, null, 0)) as Set<*>
        CollectionDialogs.showCollectionPicker(
            fragment, collections, memberships,
            GuideCollectionToggle(host, guideId, 0), GuideCollectionToggle(host, guideId, 1)
        )
        return Unit
    }

/**
 * The reason is stored before the future is cancelled, so anything that reads the AtomicInteger
 * after seeing the cancellation gets the reason.
 */
private suspend fun CoroutineBlock.awaitStopReason(tracker: H6.n, spec: WorkSpec, stopReason: AtomicInteger, future: C7.v_2): Any? {
        val reason = E2.f.a(tracker, spec) as Number
        stopReason.set(reason.toInt())
        // cancel(true) also permits interrupting the future's task if it is running.
        future.cancel(true)
        return Unit
    }

private suspend fun CoroutineBlock.observeTables(
        tracker: M1.S_2,
        tableIds: IntArray,
        tableNames: Array<String>,
        collector: FlowCollector<Any?>,
    ): Any? {
        if (tracker.h.k(tableIds)) {
            val context = k8.u0_2.u(tracker.a, false)
            withContext(context, TrackerSyncBlock(tracker, null, 8))
        }
        try {
            val lastTables = Ref.ObjectRef<Any?>()
            tracker.i.a(TableChangeBlock(lastTables, collector, tableNames, tableIds, 2))
            throw Da.c_2(14)
        } finally {
            tracker.h.l(tableIds)
        }
    }

private suspend fun CoroutineBlock.loadPage(source: L0.b_2, type: Mb.d_2, request: f1.a_2, key: String): Any? {
        val page = source.w(d1.b_2(type, request, null, key, 28)) as e1.a_2
        return Pair(page.a, page.b)
    }

/**
 * Makes one GET with an Accept: application/json header plus the caller's headers, reads the whole
 * body and passes the parsed object to onSuccess; any other status, or any exception, goes to
 * onError.
 */
private suspend fun CoroutineBlock.fetchJson(
        client: S8.d_2,
        headers: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Any?,
        onError: suspend (String) -> Any?,
    ): Any? {
        var connection: HttpsURLConnection? = null
        try {
            connection = S8.d_2.a(client).openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            // Caller headers are set after Accept, so a header named Accept in the map replaces
            // the default.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            val responseCode = connection.responseCode
            // Only exactly 200 counts as success; other 2xx codes such as 204 are reported through
            // onError.
            if (responseCode == 200) {
                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val builder = StringBuilder()
                while (true) {
                    // readLine strips line breaks, so the body is rebuilt as one line, which
                    // leaves the JSON's meaning unchanged.
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
                reader.close()
                inputStream.close()
                // onSuccess runs inside the try, so an exception it throws, or one from JSONObject
                // on a malformed body, is caught below and also reported through onError.
                onSuccess(JSONObject(builder.toString()))
            } else {
                onError("Bad response code: $responseCode")
            }
        } catch (e: Exception) {
            // When the exception has no message, its toString is sent instead.
            onError(e.message ?: e.toString())
        } finally {
            connection?.disconnect()
        }
        return Unit
    }

private suspend fun CoroutineBlock.downloadRegion(
        worker: OfflineMapsDownloadWorker,
        id: String,
        resort: Resort,
        progress: DownloadProgress,
    ): Any? {
        val downloader = worker.downloader
        // A resort with no regionIds downloads with an empty list rather than failing here.
        val regionIds = resort.regionIds ?: emptyList()
        val listener = RegionDownloadListener(worker, resort, progress, 1)
        // The download block runs on the IO dispatcher and its result is returned unchanged.
        return withContext(Dispatchers.IO, RegionDownloadBlock(downloader, id, regionIds, listener, progress, null))
    }

private suspend fun CoroutineBlock.showElevationProfile(
        sheet: WalkwayInfoBottomSheet,
        terrain: TerrainModel,
        distance: Double,
        binding: ViewWalkwayInfoBottomSheetBinding,
    ): Any? {
        // The sheet's feature must be a WalkwayFeature; its geometry is turned into a LineString
        // for the profile.
        val line = Geometries.toLineString((sheet.getFeature() as WalkwayFeature).geometry)
        // The profile is computed on Dispatchers.Default; the binding and sheet updates below run
        // back on the caller's context.
        val profile = withContext(
            Dispatchers.Default, ElevationProfileBlock(line, terrain, distance, null)
        ) as ElevationProfile
        val points = profile.points
        // With no points there is no altitude range to plot, and minOf and maxOf would throw on an
        // empty list, so only the distance is shown and both grades are null.
        if (points.isNotEmpty()) {
            // Each point must be a DeviceLocation; the graph's vertical range is the lowest and
            // highest altitude along the walkway.
            val minAltitude = points.minOf { ((it as LocationSample) as DeviceLocation).location.altitude }
            val maxAltitude = points.maxOf { ((it as LocationSample) as DeviceLocation).location.altitude }
            val range = Pair(0.0, 1.0)
            binding.altitudeGraph.setData(
                GraphData(profile.samples, minAltitude, maxAltitude, profile.length, 2131099802, range)
            )
            sheet.showStats(profile.averageGrade, profile.maxGrade, distance)
        } else {
            sheet.showStats(null, null, distance)
        }
        return Unit
    }

private suspend fun CoroutineBlock.reportBeacon(
        plugin: BeaconPlugin,
        sample: LocationSample,
        session: BeaconTrackingSession,
        service: RecordingService,
    ): Any? {
        val reporter = plugin.reporter
        // A null sharingEnabled value counts as not sharing.
        val sharing = plugin.sharingEnabled.value == true
        return reporter.report(sample, sharing, session.token, session.id, service.unitSystem)
    }

/**
 * Polls the SOS operation until the scope is cancelled or the server reports it gone; once any
 * response has shown it active, every later wait uses ACTIVE_POLL_INTERVAL.
 */
private suspend fun CoroutineBlock.pollSosStatus(scope: CoroutineScope, sos: SosManager, operationId: String): Any? {
        var sharing = false
        while (scope.isActive) {
            try {
                // A poll that takes longer than POLL_TIMEOUT yields null and leaves sharing as it
                // was.
                val response = withTimeoutOrNull(
                    SosTimings.POLL_TIMEOUT.toMillis(), SosStatusRequest(sos, operationId, null, 4)
                ) as SosStatusResponse?
                if (response != null) {
                    // sharing only ever turns on; a later inactive response doesn't switch it
                    // back.
                    sharing = sharing || response.active
                }
            } catch (e: GoneException) {
                // A gone operation ends the polling for good, after the state moves to
                // SHARING_ENDED.
                sos.setState(SosState.SHARING_ENDED)
                return Unit
            } catch (e: app.activity.ApiException) {
                // An API failure is logged and polling goes on; other exception types leave the
                // loop and propagate.
                Timber.d("SOS: poll failed: $e")
            }
            val interval = if (sharing) SosTimings.ACTIVE_POLL_INTERVAL else SosTimings.POLL_INTERVAL
            delay(interval.toMillis())
        }
        return Unit
    }

/**
 * Uploads a locally recorded activity as a new remote one: checks the id, the row and the file,
 * requests upload endpoints, uploads the asset files, builds the body with their URLs and creates
 * the activity. The WorkManager result is success, retry or failure depending on the step where it
 * stops.
 */
private suspend fun CoroutineBlock.uploadNewActivity(worker: CreateActivityFromLocalSyncWorker): Any? {
        val activityRepository = worker.activityRepository
        val activityService: ActivityService = worker.activityService
        val activityQueries = worker.activityQueries
        val syncScheduler = worker.syncScheduler
        val context = worker.applicationContext

        val id = worker.inputData.getString("KEY_ACTIVITY_ID")
        // A missing or blank id can never succeed, so the work fails instead of retrying.
        if (id == null || id.isBlank()) {
            return ListenableWorker.Result.failure()
        }
        val activity = activityQueries.selectById(id).executeAsOneOrNull()
        // A missing row returns success, so WorkManager does not retry work that has nothing left
        // to upload.
        if (activity == null) {
            Timber.e("Sync: Activity is missing, discarding since it must be gone")
            return ListenableWorker.Result.success()
        }
        val file = ActivityFiles.file(activity, context, true)
        if (file == null || !file.exists()) {
            Timber.e("Can't read activity file.")
            return ListenableWorker.Result.failure()
        }
        // If we already have a version, should really be an update
        if (!activity.version.isNullOrEmpty()) {
            Timber.i("Skipping because it already has a version")
            return ListenableWorker.Result.success()
        }

        Timber.d("Requesting endpoints")
        val request = worker.inputData.b() ?: arrayOf()
        val endpoints = try {
            worker.requestEndpoints(activity.id, request.toList(), activityService)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to request upload endpoints. Retrying? " + (e is IOException))
            return retryOrFail(e)
        }

        Timber.d("Uploading assets")
        val uploads = worker.uploadAssets(file, endpoints, worker.httpClient)
        // A failed asset upload retries the whole work, including the endpoint request.
        if (!uploads.successful) {
            Timber.e("Error uploading assets. Retrying")
            return ListenableWorker.Result.retry()
        }

        val gpsLogs = worker.gpsLogQueries.selectByActivity(id).executeAsList().map { it.toGpsLogBody() }
        var version = activity.toActivityBody(syncScheduler.deviceInfo(), gpsLogs)
        // Each uploaded asset sets one URL field, chosen by its file name in withAssetUrl.
        for (result in uploads.uploads) {
            version = withAssetUrl(version, result)
        }

        val created = try {
            activityService.createActivity(version)
        } catch (e: Throwable) {
            Timber.e(e, "Error creating remote activity. Retrying? " + (e is IOException))
            return retryOrFail(e)
        }

        val body = created.body()
        val raw = created.raw()
        var duplicateOf: String? = null
        // On a 303 the duplicate id comes from the parsed body, or, when that has none, from the
        // error body parsed as ActivityCreatedResponse.
        if (raw.code == 303) {
            duplicateOf = body?.duplicateOf
            if (duplicateOf == null) {
                val errorBody = created.errorBody()
                if (errorBody != null) {
                    duplicateOf = try {
                        worker.moshi
                            .adapter<ActivityCreatedResponse>(ActivityCreatedResponse::class.java, Util.NO_ANNOTATIONS, null)
                            .fromJson(errorBody.string())
                            ?.duplicateOf
                    } catch (e: Throwable) {
                        // An error body that fails to parse is logged and treated as carrying no
                        // duplicate id.
                        Timber.w(e, "Failed to parse 303 error body as ActivityCreatedResponse")
                        null
                    }
                }
            }
        }

        // An unsuccessful response fails the work unless a non-empty duplicate id was found, so a
        // 303 with a usable id goes on to the duplicate handling.
        if (!raw.isSuccessful && duplicateOf.isNullOrEmpty()) {
            val error = F1_2.j(created, worker.errorConverter)
            Timber.e("Error creating remote activity: " + error.message(context))
            return ListenableWorker.Result.failure()
        }

        // A different id deletes the local copy and enqueues a download of the server's copy when
        // it isn't stored locally; the same id requests an update with the fixed value "-1"
        // instead, and both count as success.
        if (duplicateOf != null) {
            if (duplicateOf != id) {
                Timber.i("Reported as a duplicate of $duplicateOf by server")
                activityRepository.delete(activity.id)
                if (!activityQueries.existsById(duplicateOf).executeAsOne()) {
                    Timber.d("Downloading replacement")
                    val download = syncScheduler.downloadRequest(duplicateOf, null)
                    syncScheduler.workManager.enqueue(download)
                }
            } else {
                Timber.i("Reported as a duplicate of itself by server, forcing update instead")
                syncScheduler.requestUpdate(activity.id, "-1")
            }
            return ListenableWorker.Result.success()
        }

        // On success the server's patch, if any, is applied to the local activity with its GPS
        // files, and the returned resorts are saved.
        if (body != null) {
            val patch = body.patch
            if (patch != null) {
                val files = ActivityFiles.gpsFiles(activity, context) ?: emptyList()
                activityRepository.applyPatch(activity.id, patch, files)
            }
            worker.resortStore.save(body.resorts)
        }
        return ListenableWorker.Result.success()
    }

/**
 * Pushes local changes of an activity that already exists remotely. Unlike the create path, a
 * missing row fails, assets are uploaded only when the input names some, and a 304, a gone
 * activity and a newer server version all end in success.
 */
private suspend fun CoroutineBlock.updateActivity(worker: UpdateActivityFromLocalSyncWorker): Any? {
        val activityService: ActivityService = worker.activityService
        val context = worker.applicationContext
        val syncScheduler = worker.syncScheduler

        val id = worker.inputData.getString("KEY_ACTIVITY_ID")
        if (id == null || id.isBlank()) {
            return ListenableWorker.Result.failure()
        }
        val activity = worker.activityQueries.selectById(id).executeAsOneOrNull()
        if (activity == null) {
            Timber.e("Sync: Activity is missing")
            return ListenableWorker.Result.failure()
        }
        val file = ActivityFiles.file(activity, context, true)
        if (file == null || !file.exists()) {
            Timber.e("Can't read activity file.")
            return ListenableWorker.Result.failure()
        }

        var uploaded: List<AssetUpload> = emptyList()
        val request = worker.inputData.b() ?: arrayOf()
        // With no requested assets, no endpoints are fetched and no asset URLs are added to the
        // body.
        if (request.isNotEmpty()) {
            Timber.d("Requesting endpoints")
            val endpoints = try {
                worker.requestEndpoints(activity.id, request.toList(), activityService)
            } catch (e: Throwable) {
                Timber.e(e, "Failed to request upload endpoints. Retrying? " + (e is IOException))
                return retryOrFail(e)
            }
            Timber.d("Uploading assets")
            val uploads = worker.uploadAssets(file, endpoints, worker.httpClient)
            if (!uploads.successful) {
                Timber.e("Error uploading assets. Retrying")
                return ListenableWorker.Result.retry()
            }
            uploaded = uploads.uploads
        }

        val gpsLogs = worker.gpsLogQueries.selectByActivity(id).executeAsList().map { it.toGpsLogBody() }
        var version = activity.toActivityBody(syncScheduler.deviceInfo(), gpsLogs)
        for (result in uploaded) {
            version = withAssetUrl(version, result)
        }
        // Without a source file there is nothing to point the source URL at
        val sourceFilename = activity.sourceFilename
        val body = if (sourceFilename.isNullOrEmpty()) version.copy(sourceUrl = null) else version

        val updated = try {
            activityService.updateActivity(activity.id, body)
        } catch (e: Throwable) {
            Timber.e(e, "Error updating remote activity. Retrying? " + (e is IOException))
            return retryOrFail(e)
        }

        val response = updated.body()
        val raw = updated.raw()
        // 304 means the remote copy already matches and counts as success.
        if (raw.code == 304) {
            Timber.d("Activity was already up to date")
            return ListenableWorker.Result.success()
        }
        if (!raw.isSuccessful) {
            val error: Throwable = F1_2.j(updated, worker.errorConverter)
            // A gone activity has a local delete enqueued and the work succeeds, so it is not
            // retried.
            if (error is GoneException) {
                Timber.i("Deleting trashed activity based on server-side response to update")
                val delete = syncScheduler.deleteRequest(activity.id)
                syncScheduler.workManager.enqueue(delete)
                return ListenableWorker.Result.success()
            }
            if (error is ValidationException) {
                // Only this exact server message triggers a re-fetch; any other validation error
                // fails the work.
                if (error.message == "A newer version of this activity exists on the server.") {
                    Timber.i("Remote activity is newer, re-fetching")
                    syncScheduler.requestUpdate(activity.id, "-1")
                    return ListenableWorker.Result.success()
                }
                Timber.e("Error updating remote activity, validation error: ${error.message}")
                return ListenableWorker.Result.failure()
            }
            Timber.e("Error updating remote activity: ${error.message}")
            return ListenableWorker.Result.failure()
        }

        // As in the create path, the patch is applied with the GPS files and the returned resorts
        // are saved.
        if (response != null) {
            val patch = response.patch
            if (patch != null) {
                val files = ActivityFiles.gpsFiles(activity, context) ?: emptyList()
                worker.activityRepository.applyPatch(activity.id, patch, files)
            }
            worker.resortStore.save(response.resorts)
        }
        return ListenableWorker.Result.success()
    }

/**
 * Picks the body field from the uploaded file's name: "RawGPS.csv" sets rawGpsUrl, for example,
 * and any name not listed sets sourceUrl.
 */
private fun CoroutineBlock.withAssetUrl(body: ActivityBody, upload: AssetUpload): ActivityBody = when (upload.name) {
        "GPS.csv" -> body.copy(gpsUrl = upload.url)
        "RawGPS-Experimental.csv" -> body.copy(rawGpsExperimentalUrl = upload.url)
        "RawGPS.csv" -> body.copy(rawGpsUrl = upload.url)
        else -> body.copy(sourceUrl = upload.url)
    }

    /** Network failures are retried, anything else fails the work. */
private fun CoroutineBlock.retryOrFail(e: Throwable): ListenableWorker.Result =
        if (e is IOException) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()

/**
 * Handles one sampling step. A successful channel result only stores the latest value; a failed
 * result with a cause rethrows it; a failed result without one emits the stored value, if present,
 * and resets the slot.
 */
private suspend fun CoroutineBlock.onSampleTick(
        result: ChannelResult<Any?>,
        lastValue: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>,
    ): Any? {
        if (!result.isFailure) {
            lastValue.element = result.getOrNull()
        } else {
            result.exceptionOrNull()?.let { throw it }
            val value = lastValue.element
            // Nothing is emitted when no value has been stored since the last reset.
            if (value != null) {
                downstream.emit(if (value === od.c_2.b) null else value)
            }
            lastValue.element = od.c_2.d
        }
        return Unit
    }

private suspend fun CoroutineBlock.handleSharingCommand(
        command: SharingCommand,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ): Any? {
        // START collects upstream into the shared flow until cancelled; STOP does nothing here;
        // STOP_AND_RESET_REPLAY_CACHE either resets the replay cache or tryEmits initialValue,
        // depending on which object initialValue is.
        when (command) {
            SharingCommand.START -> upstream.collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                if (initialValue === nd.m_2.b) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
            }
        }
        return Unit
    }

private suspend fun CoroutineBlock.launchSharing(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ): Any? {
        // Eagerly and Lazily are matched by identity and skip the command flow, and Lazily waits
        // for the first subscriber before collecting. Other strategies are driven by their
        // commands: distinctUntilChanged drops repeats, and collectLatest cancels the previous
        // command's handling, such as a running START collection, when a new command arrives.
        when {
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { handleSharingCommand(it, upstream, shared, initialValue) }
        }
        return Unit
    }

// Kinds 0, 5 and 9 and the pass reactivation (kind 28 moved back, session 19) (CoroutineBlock.invoke): their callers (the guide
// screen's LambdaHandler, FeedbackAction) and names (db.Guide, dialogs.CollectionDialogs,
// guides.GuideEditorViewModel, data.GuideStoreImpl, passes.PassActivator) are outside the start path.
private suspend fun CoroutineBlock.parked(p1: Any?): Any? {
    // Every kind other than 0, 5 and 9 is treated as pass reactivation, so a mismatched kind fails
    // on the slot casts rather than with a named error.
    return when (kind) {
        0 -> showCollectionPicker(frame2 as GuideFragment, frame3 as Guide)
        5 -> saveGuide(frame0 as GuideEditorViewModel, frame1 as String, frame2 as String, frame3 as String)
        9 -> observeChanges(frame3 as F2.c_2, p1 as FlowCollector<Any?>)
        else -> reactivatePasses(frame1 as List<InProgressPassActivation>, frame3 as PassActivator)
    }
}
    /**
     * Loads all collections and then this guide's memberships on the IO dispatcher, in turn, and
     * shows the picker with two CollectionToggle callbacks bound to the fragment and guide.
     */
    private suspend fun showCollectionPicker(fragment: GuideFragment, guide: Guide): Any? {
        val collections = withContext(Dispatchers.IO, CollectionsQuery(fragment.viewModel, null, 0)) as List<*>
        val memberships = withContext(
            Dispatchers.IO, CollectionMembershipQuery(fragment.viewModel, guide.id, null, 0)
        ) as Set<*>
        CollectionDialogs.showCollectionPicker(
            fragment, collections, memberships,
            CollectionToggle(fragment, guide, 0), CollectionToggle(fragment, guide, 1)
        )
        return Unit
    }





    private suspend fun saveGuide(viewModel: GuideEditorViewModel, first: String, second: String, third: String): Any? {
        val store = viewModel.store
        GuideStoreImpl.transaction(DeferredAction(store, first, second, third, 1))
        return Unit
    }


    private suspend fun observeChanges(registry: F2.c_2, collector: FlowCollector<Any?>): Any? {
        // A conflated channel holds at most one pending signal, so several changes between two
        // emissions collapse into one emit.
        val channel = Channel<Unit>(Channel.CONFLATED)
        // The first signal is queued up front, so the collector gets the registry once before any
        // change is observed.
        channel.trySend(Unit)
        val observer = H2.a_2(channel)
        // The observer is registered only after that first signal is queued, so no change is lost
        // between the two steps.
        registry.a(observer)
        try {
            for (ignored in channel) {
                // The registry itself is emitted, not a copy, so a collector sees its state at the
                // moment it reads it.
                collector.emit(registry)
            }
        } finally {
            // The observer is removed in finally, so it is dropped when collection is cancelled or
            // the collector throws.
            registry.f(observer)
        }
        return Unit
    }

    /**
     * Each activation is tried on its own; a failure is logged with its id and the loop moves on,
     * so one failing activation doesn't stop the others.
     */
    private suspend fun reactivatePasses(activations: List<InProgressPassActivation>, activator: PassActivator): Any? {
        for (activation in activations) {
            try {
                activator.activate(activation)
            } catch (e: Throwable) {
                Timber.e(e, "Failed to re-activate " + activation.id)
            }
        }
        return Unit
    }
