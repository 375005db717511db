/*
 * Extends SyncSuspendTask with `rest`, which switches on `caseId` and runs one suspending job per
 * case, reading its inputs from `input` and the four capture properties and casting each to the
 * type that branch needs. The cases cover several kinds of work: loading an offline tile region
 * through a cancellable continuation, polling resort statuses, creating or updating a remote
 * activity, running a block under a mutex, rewriting stored location names, and re-emitting a
 * listener-driven object through a conflated channel. The captures are the only state the branches
 * share, so they must hold values of the expected types before `rest` runs, or the first cast
 * throws ClassCastException.
 */
package app.flow.suspend

import actions.FeedbackHandler
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.WorkerParameters
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.recording2.BeaconPlugin
import callback.ContinuationCallback
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.databinding.ViewWalkwayInfoBottomSheetBinding
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.zalmetix.slopes.vo.ActivityCreatedResponse
import com.zalmetix.slopes.vo.ActivityUpdatedResponse
import com.mapbox.common.TileRegionLoadOptions
import core.LocationRepair
import db.Activity
import db.ActivityMapper
import app.activity3.ActivityQuery
import db.ActivityTableNotifier
import db.ExistsMapper
import db.LocationNameBinder
import app.activity3.Resort
import errors.ApiErrors
import feature.AltitudeGraphData
import feature.FeatureInfoViewModel
import feature.ResortFixScreen
import geo.LineFeature
import geo.MapFeature
import location.RecordedPoint
import app.altitude.TrackPoint
import mapper.ActivityMappers
import offline.DefaultRegionDownloader
import offline.ProgressReporter
import offline.RegionDownload
import pass.ResortFilter
import pass.ResortListViewModel
import pass.ScopedBlock
import pass.StateChange
import passes.PassActivator
import app.util.DownloadProgress
import repository.ActivityFiles
import repository.ActivityTrashedException
import repository.CancelTileLoad
import repository.DefaultActivityStore
import repository.DefaultBeaconRepository
import repository.DefaultResortRepository
import repository.DefaultServerMessageStore
import repository.OfflineTileRepository
import repository.TerrainProvider
import repository.ValidationException
import stats.SummaryPeriod
import sync.DefaultSyncManager
import tiles.TileRegionProgress
import timing.Durations
import upload.UploadedAsset
import walkway.WalkwayInfoSheet
import work.SyncResults
import java.io.IOException
import java.time.Instant
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// The rest of app.flow.suspend.SyncSuspendTask: the branches of `when (caseId) {` no file in the tree
// constructs (the calls use 2, 12) and the members only they use. Each goes back into
// SyncSuspendTask.kt once a caller needs it.

// parked members of SyncSuspendTask:
private suspend fun SyncSuspendTask.loadOfflineTiles(): Any? {
    // Every input is cast before the coroutine suspends, so a capture of the wrong type fails here
    // and no tile load is started.
    val tileManager = firstCapture as OfflineTileRepository
    val offlineRegionId = secondCapture as String
    val offlineRegionName = thirdCapture as String
    val offlineTileOptions = fourthCapture as TileRegionLoadOptions
    return suspendCancellableCoroutine<Any?> { continuation ->
        val tileStore = tileManager.tileStore
        val listener = TileRegionProgress()
        listener.regionId = offlineRegionId
        listener.regionName = offlineRegionName
        // The region key joins id and name with "::", so id "r1" and name "Alps" give "r1::Alps".
        // The continuation goes to the callback, and the caller stays suspended until something
        // resumes it.
        val cancelable = tileStore.loadTileRegion("$offlineRegionId::$offlineRegionName", offlineTileOptions, listener,
            ContinuationCallback(continuation, 5))
        // Registers a cancellation handler built from the load handle, so cancelling the waiting
        // coroutine reaches the pending tile load.
        continuation.invokeOnCancellation(CancelTileLoad(cancelable, 0))
    }
}

private suspend fun SyncSuspendTask.updateForegroundNotification(): Any? {
    val workName = (secondCapture as r2.q_2).c
    val worker = firstCapture as j2.z_2
    // When the lookup yields null, this throws before the log line below runs, so a missing
    // ForegroundInfo is never logged as an update.
    val info = k2.G_2.a(worker.a(), worker) as j2.p_2?
        ?: throw IllegalStateException("Worker was marked important ($workName) but did not provide ForegroundInfo")
    app.work2.A_2.e().a(s2.p_2.a, "Updating notification for $workName")
    val foregroundUpdater = thirdCapture as s2.q_2
    val context = fourthCapture as Context
    return app.work2.S_2.e(j2.u_2.a(foregroundUpdater.a.a, "setForegroundAsync",
        bd.I_2(foregroundUpdater, worker.b.a, info, context)))
}

private suspend fun SyncSuspendTask.reportProgressAndCancel(): Unit {
    // The progress value is stored before `cancel(true)` runs, so anyone reading the AtomicInteger
    // after the cancellation sees the new value.
    val progress = (u2.f.a(firstCapture as ga.h_2, secondCapture as r2.q_2) as Number).toInt()
    // This bare cast lets the next line use the capture as an AtomicInteger, and it throws if the
    // capture holds anything else.
    thirdCapture as AtomicInteger
    thirdCapture.set(progress)
    fourthCapture as o7.t_2
    fourthCapture.cancel(true)
}

private suspend fun SyncSuspendTask.checkConstraintsAndRun(): Any? {
    // Passes the four captures to the static call in this exact order and returns its result
    // unchanged.
    return ConstraintTrackingWorker.d(
        firstCapture as ConstraintTrackingWorker,
        secondCapture as j2.z_2,
        thirdCapture as ga.h_2,
        fourthCapture as r2.q_2
    )
}

private suspend fun SyncSuspendTask.runPoll(promptViewModel: CoroutineScope, worker: ResortListViewModel): Any? {
    val statusRepository = worker.statusRepository
    // The loop also ends when `delay` throws CancellationException on cancellation. In either
    // case, Unit is returned only after a normal exit.
    while (promptViewModel.isActive) {
        val state = worker.loadState()
        val now = Instant.now()
        // Only resorts that pass the filter at the current instant are refreshed, and they are
        // identified by their ids alone.
        val resortIds = state.resortsAt(now, ResortFilter(worker, 7)).map { resort: Resort -> resort.id }
        statusRepository.refresh(resortIds)
        if (state.status is RefreshPendingState) {
            worker.update(StateChange(9))
        }
        // minOfOrNull gives null when no resort passed the filter, and that null is what reaches
        // Durations.between.
        val nextUpdate = resortIds.minOfOrNull { resortId -> statusRepository.nextUpdate(resortId) }
        // If the earliest next update is 30 seconds away, the wait is about 30000 ms. A zero or
        // negative wait makes `delay` return at once, so the loop refreshes again right away.
        val waitMillis = Durations.between(nextUpdate, Instant.now()).toMillis()
        delay(waitMillis)
    }
    return Unit
}

private suspend fun SyncSuspendTask.createRemoteActivity(requestResponse: CreateActivityFromLocalSyncWorker): Any? {
    val activityStore = requestResponse.activityStore
    val activityService = requestResponse.activityService
    val activityQueries = requestResponse.activityQueries
    val workerParameters: WorkerParameters = requestResponse.b
    val syncManager = requestResponse.syncManager
    val context = requestResponse.a

    // A missing or blank id ends the work before any database lookup.
    val activityId = workerParameters.b.a("KEY_ACTIVITY_ID")
    if (activityId == null || activityId.isBlank()) {
        return j2.v_2()
    }
    // A missing row gives the same result as a completed sync, so the work is not retried.
    val activity = activityQueries.selectById(activityId).e() as Activity?
    if (activity == null) {
        he.d_2.a.b("Sync: Activity is missing, discarding since it must be gone")
        return j2.y_2.a()
    }
    val file = ActivityFiles.activityFile(activity, context, true)
    if (file == null || !file.exists()) {
        return com.google.android.libraries.places.internal.a_2.c(he.d_2.a, "Can't read activity file.", emptyArray<Any?>())
    }
    // A non-empty version means the activity was already created remotely. An empty string counts
    // as no version, so creation goes ahead.
    val version = activity.version
    if (version != null && version.length != 0) {
        he.d_2.a.f("Skipping because it already has a version")
        return j2.y_2.a()
    }

    he.d_2.a.a("Requesting endpoints")
    // With no asset names, endpoints are still requested, but for an empty list.
    val assetNames = workerParameters.b.b() ?: emptyArray()
    val endpoints = try {
        requestResponse.requestUploadEndpoints(activity.id, assetNames.toList(), activityService)
    } catch (e: Throwable) {
        he.d_2.a.d(e, "Failed to request upload endpoints. Retrying? ${e is IOException}")
        // Any exception is turned into a result by SyncResults.fromError. The log records only
        // whether it was an IOException.
        return SyncResults.fromError(e)
    }

    he.d_2.a.a("Uploading assets")
    val uploadResult = requestResponse.uploadAssets(file, endpoints, requestResponse.httpClient)
    if (!uploadResult.succeeded) {
        he.d_2.a.b("Error uploading assets. Retrying")
        // A failed upload stops here, before the activity body is built or sent.
        return j2.w()
    }

    val notes = requestResponse.noteQueries.selectByActivity(activityId).c().map { note -> ActivityMappers.toNoteBody(note) }
    var body = ActivityMappers.toActivityBody(activity, (syncManager as DefaultSyncManager).deviceId(), notes)
    // Each uploaded asset fills one URL field. Any name other than the three CSV names sets
    // activityFileUrl, so the last such asset wins. For example, "GPS.csv" and "track.bin" set
    // gpsFileUrl and activityFileUrl.
    for (asset in uploadResult.assets as List<UploadedAsset>) {
        body = when (asset.fileName) {
            "GPS.csv" -> body.copy(gpsFileUrl = asset.url)
            "RawGPS-Experimental.csv" -> body.copy(rawGpsExperimentalFileUrl = asset.url)
            "RawGPS.csv" -> body.copy(rawGpsFileUrl = asset.url)
            else -> body.copy(activityFileUrl = asset.url)
        }
    }

    val response = try {
        activityService.createActivity(body)
    } catch (e: Throwable) {
        he.d_2.a.d(e, "Error creating remote activity. Retrying? ${e is IOException}")
        return SyncResults.fromError(e)
    }
    // The decoded body can be null, so each later read of `created` is null-guarded.
    val created = response.b as ActivityCreatedResponse?
    val raw = response.a

    // A 303 means the server already has this activity under another id.
    var duplicateOf: String? = null
    if (raw.z == 303) {
        duplicateOf = created?.activityId
        // Falls back to the raw error body only when the decoded body gave no id.
        if (duplicateOf == null) {
            val errorBody = response.c
            if (errorBody != null) {
                duplicateOf = try {
                    val moshi = requestResponse.moshi
                    (moshi.a(ActivityCreatedResponse::class.java, Z9.e_2.a, null).b(errorBody.m()) as ActivityCreatedResponse?)?.activityId
                } catch (e: Throwable) {
                    // A parse failure is logged and leaves `duplicateOf` null, so the response is
                    // then judged by its success flag alone.
                    he.d_2.a.n(e, "Failed to parse 303 error body as ActivityCreatedResponse")
                    null
                }
            }
        }
    }

    // A response that is not successful still goes on when a non-empty duplicate id was found, as
    // with a 303 that names one.
    if (!raw.L && (duplicateOf == null || duplicateOf.length == 0)) {
        val error = ApiErrors.fromResponse(response, requestResponse.errorConverter)
        return com.google.android.libraries.places.internal.a_2.c(he.d_2.a,
            "Error creating remote activity: " + error.describe(context), emptyArray<Any?>())
    }

    if (duplicateOf != null) {
        // If the server names another id, for example local "a1" and server "b2", then "a1" is
        // deleted locally and "b2" is queued for download unless a row for it already exists.
        if (duplicateOf != activityId) {
            val log = he.d_2.a
            log.f("Reported as a duplicate of $duplicateOf by server")
            (activityStore as DefaultActivityStore).delete(activity.id)
            if (!(ActivityQuery(activityQueries, duplicateOf, ExistsMapper(1), 0).d() as Boolean)) {
                log.a("Downloading replacement")
                val sync = syncManager as DefaultSyncManager
                val request = sync.downloadRequest(duplicateOf, null)
                sync.workManager.j(request)
            }
        } else {
            he.d_2.a.f("Reported as a duplicate of itself by server, forcing update instead")
            (syncManager as DefaultSyncManager).scheduleUpdate(activity.id, "-1")
        }
        // Both duplicate paths return the same result as a normal success.
        return j2.y_2.a()
    }

    // On success, the server's patch, if any, is applied together with the activity's attachment
    // files, and the server messages are saved.
    if (created != null) {
        val patch = created.patch
        if (patch != null) {
            val files = ActivityFiles.attachmentFiles(activity, context) ?: emptyList()
            (activityStore as DefaultActivityStore).applyPatch(activity.id, patch, files)
        }
        (requestResponse.serverMessageStore as DefaultServerMessageStore).save(created.messages)
    }
    return j2.y_2.a()
}

private suspend fun SyncSuspendTask.updateRemoteActivity(requestResponse: UpdateActivityFromLocalSyncWorker): Any? {
    val activityService = requestResponse.activityService
    val context = requestResponse.a
    val workerParameters: WorkerParameters = requestResponse.b
    val syncManager = requestResponse.syncManager

    val activityId = workerParameters.b.a("KEY_ACTIVITY_ID")
    if (activityId == null || activityId.isBlank()) {
        return j2.v_2()
    }
    // Unlike creation, a missing activity here is reported as an error instead of being discarded.
    val activity = requestResponse.activityQueries.selectById(activityId).e() as Activity?
    if (activity == null) {
        return com.google.android.libraries.places.internal.a_2.c(he.d_2.a, "Sync: Activity is missing", emptyArray<Any?>())
    }
    val file = ActivityFiles.activityFile(activity, context, true)
    if (file == null || !file.exists()) {
        return com.google.android.libraries.places.internal.a_2.c(he.d_2.a, "Can't read activity file.", emptyArray<Any?>())
    }

    var assets: List<UploadedAsset> = emptyList()
    val assetNames = workerParameters.b.b() ?: emptyArray()
    // Endpoints are requested and assets uploaded only when asset names were passed. Otherwise the
    // update is sent with no new file URLs.
    if (assetNames.isNotEmpty()) {
        he.d_2.a.a("Requesting endpoints")
        val endpoints = try {
            requestResponse.requestUploadEndpoints(activity.id, assetNames.toList(), activityService)
        } catch (e: Throwable) {
            he.d_2.a.d(e, "Failed to request upload endpoints. Retrying? ${e is IOException}")
            return SyncResults.fromError(e)
        }

        he.d_2.a.a("Uploading assets")
        val uploadResult = requestResponse.uploadAssets(file, endpoints, requestResponse.httpClient)
        if (!uploadResult.succeeded) {
            he.d_2.a.b("Error uploading assets. Retrying")
            return j2.w()
        }
        assets = uploadResult.assets as List<UploadedAsset>
    }

    val notes = requestResponse.noteQueries.selectByActivity(activityId).c().map { note -> ActivityMappers.toNoteBody(note) }
    var body = ActivityMappers.toActivityBody(activity, (syncManager as DefaultSyncManager).deviceId(), notes)
    for (asset in assets) {
        body = when (asset.fileName) {
            "GPS.csv" -> body.copy(gpsFileUrl = asset.url)
            "RawGPS-Experimental.csv" -> body.copy(rawGpsExperimentalFileUrl = asset.url)
            "RawGPS.csv" -> body.copy(rawGpsFileUrl = asset.url)
            else -> body.copy(activityFileUrl = asset.url)
        }
    }
    val remoteFile = activity.remoteFile
    // An activity with no remote file, null or empty, is sent with activityFileUrl cleared, even
    // if an uploaded asset had set it.
    val requestBody = if (remoteFile == null || remoteFile.length == 0) body.copy(activityFileUrl = null) else body

    val response = try {
        activityService.updateActivity(activity.id, requestBody)
    } catch (e: Throwable) {
        he.d_2.a.d(e, "Error updating remote activity. Retrying? ${e is IOException}")
        return SyncResults.fromError(e)
    }
    val updated = response.b as ActivityUpdatedResponse?
    val raw = response.a
    // A 304 is checked before the success flag and counts as success without touching local data.
    if (raw.z == 304) {
        he.d_2.a.a("Activity was already up to date")
        return j2.y_2.a()
    }

    if (!raw.L) {
        val error: Throwable = ApiErrors.fromResponse(response, requestResponse.errorConverter)
        // A trashed activity queues a local delete request, and the work counts as done.
        if (error is ActivityTrashedException) {
            he.d_2.a.f("Deleting trashed activity based on server-side response to update")
            val sync = syncManager as DefaultSyncManager
            val request = sync.deleteRequest(activity.id)
            sync.workManager.j(request)
            return j2.y_2.a()
        }
        if (error is ValidationException) {
            // The message must match exactly. Only then is a re-fetch scheduled with "-1" in place
            // of an error.
            if (error.message == "A newer version of this activity exists on the server.") {
                he.d_2.a.f("Remote activity is newer, re-fetching")
                (syncManager as DefaultSyncManager).scheduleUpdate(activity.id, "-1")
                return j2.y_2.a()
            }
            return com.google.android.libraries.places.internal.a_2.c(he.d_2.a,
                "Error updating remote activity, validation error: ${error.message}", emptyArray<Any?>())
        }
        return com.google.android.libraries.places.internal.a_2.c(he.d_2.a,
            "Error updating remote activity: ${error.message}", emptyArray<Any?>())
    }

    if (updated != null) {
        val patch = updated.patch
        if (patch != null) {
            val files = ActivityFiles.attachmentFiles(activity, context) ?: emptyList()
            (requestResponse.activityStore as DefaultActivityStore).applyPatch(activity.id, patch, files)
        }
        (requestResponse.serverMessageStore as DefaultServerMessageStore).save(updated.messages)
    }
    return j2.y_2.a()
}

private suspend fun SyncSuspendTask.runSyncWork(promptWorker: Mutex, block: suspend CoroutineScope.() -> Any?): Any? {
    // The lock is held until coroutineScope has finished the block and every child it started, so
    // calls sharing one mutex run their blocks one at a time.
    promptWorker.withLock {
        coroutineScope(ScopedBlock(block, null, 21))
    }
    // Returns Unit whatever the block produced.
    return Unit
}

private suspend fun SyncSuspendTask.runRepairs(promptData: LocationRepair): Any? {
    val resortRepository = promptData.resortRepository
    val activityQueries = promptData.activityQueries
    for (locationId in listOf("6af2b835-60e1-11e3-ab26-c42c031157e6", "a06ccc07-1263-11e3-99de-c42c031157e6")) {
        val activities = ActivityQuery(activityQueries, locationId, ActivityMapper(activityQueries, 5), 3).c() as List<Activity>
        // A location is skipped when it has no stored activities and no cached resort, so no fetch
        // is made for it.
        if (activities.isEmpty() && (resortRepository as DefaultResortRepository).cachedResort(locationId) == null) {
            continue
        }
        val detail = try {
            resortRepository.fetchDetail(locationId)
        } catch (e: Throwable) {
            he.d_2.a.d(e, "Failed to sync $locationId")
            null
        } ?: continue
        // Without a previous name there is nothing to replace, so the activities of that location
        // are left as they are.
        val previousName = detail.previousName ?: continue
        for (activity in activities) {
            val locationNames = activity.locationNames.toMutableList()
            // The old name is removed only for activities with exactly one location id. For
            // example, ["Old"] with previous "Old" and new "New" becomes ["New"], while an
            // activity with several locations keeps "Old" and gains "New".
            if (activity.locationIds.size == 1) {
                locationNames.remove(previousName)
            }
            locationNames.add(detail.name)
            (activityQueries.x as z2.f).i(1018023290, "UPDATE activity\nSET location_name = ?\nWHERE id = ?",
                LocationNameBinder(activityQueries, locationNames, activity.id, 1))
            // Runs after every single-row update, so table observers are notified once per changed
            // activity.
            activityQueries.T(1018023290, ActivityTableNotifier(8))
        }
    }
    return Unit
}

private suspend fun SyncSuspendTask.runFlow(collector: FlowCollector<Any?>, promptWorker: v2.b_2): Any? {
    // The channel is conflated, so a burst of change signals collapses into one pending emission.
    // The `trySend` beforehand makes the first emission happen before any change arrives.
    val channel = Channel<Unit>(Channel.CONFLATED)
    channel.trySend(Unit)
    val listener = x2.a_2(channel)
    promptWorker.a(listener)
    try {
        // This loop ends only when the channel closes or collection is cancelled. The same object
        // is emitted each time, not a snapshot of it.
        for (unit in channel) {
            collector.emit(promptWorker)
        }
    } finally {
        // The listener is removed in `finally`, so it is unregistered on cancellation or when the
        // collector throws.
        promptWorker.f(listener)
    }
    return Unit
}

private suspend fun SyncSuspendTask.rest(): Any? {
        // Any caseId without its own branch, including negative ones, falls to `else` and is
        // treated as a flow collection.
        when (caseId) {

            0 -> {
                val result = input as ChannelResult<*>
                // `getOrThrow` is reached only after the failure check, so it cannot throw here. A
                // failed or closed result sets the flag to true and returns the second capture.
                return if (!result.isFailure) {
                    val handler = thirdCapture as suspend (Any?) -> Any?
                    handler(result.getOrThrow())
                } else {
                    (fourthCapture as Ref.BooleanRef).element = true
                    secondCapture
                }
            }

            1 -> {
                val promptViewModel = firstCapture as FeatureInfoViewModel
                val navigator = promptViewModel.screenPresenter
                val resortId = secondCapture as String
                navigator.present(2132018699, "resort_fix_screen",
                    ResortFixScreen(0, resortId, thirdCapture as MapFeature, fourthCapture as FeedbackHandler))
                return Unit
            }

            3 -> {
                val worker = firstCapture as OfflineMapsDownloadWorker
                val resortId = secondCapture as String
                val resort = thirdCapture as Resort
                val fragmentProgress = fourthCapture as DownloadProgress
                // A resort without map regions downloads an empty list, and the download runs on
                // the IO dispatcher.
                val regions = resort.mapRegions ?: emptyList()
                val reporter = ProgressReporter(worker, resort, fragmentProgress, 1)
                val downloader = worker.regionDownloader as DefaultRegionDownloader
                return withContext(Dispatchers.IO,
                    RegionDownload(downloader, regions, resortId, reporter, fragmentProgress, null, 0))
            }

            4 -> {
                val promptData = secondCapture as TrackPoint
                val beaconTrackingSession = thirdCapture as BeaconTrackingSession
                val recordingService = fourthCapture as RecordingService
                with(firstCapture as BeaconPlugin) {
                    // `== true` treats a null sharing setting as disabled.
                    return (beaconRepository as DefaultBeaconRepository).reportLocation(
                        promptData,
                        sharingEnabled.m() == true,
                        beaconTrackingSession.sessionId,
                        beaconTrackingSession.userId,
                        recordingService.sport
                    )
                }
            }

            // `input` supplies the scope whose activity controls how long the poll runs.
            5 -> return runPoll(input as CoroutineScope, fourthCapture as ResortListViewModel)

            6 -> return createRemoteActivity(fourthCapture as CreateActivityFromLocalSyncWorker)

            7 -> return updateRemoteActivity(fourthCapture as UpdateActivityFromLocalSyncWorker)

            8 -> return runSyncWork(thirdCapture as Mutex, fourthCapture as suspend CoroutineScope.() -> Any?)

            9 -> {
                // The block runs on the main dispatcher's immediate variant, and this case returns
                // Unit whatever the block returns.
                withContext(
                    Dispatchers.Main.immediate,
                    androidx.lifecycle.W_2(
                        secondCapture as Lifecycle,
                        thirdCapture as Lifecycle.State,
                        input as CoroutineScope,
                        fourthCapture as suspend CoroutineScope.() -> Any?,
                        null
                    )
                )
                return Unit
            }

            10 -> {
                val promptData = fourthCapture as String
                with(firstCapture as SummaryViewModel) {
                    // A new exporter is created for the given period on every call, then exports
                    // to the given context with the string capture.
                    val notificationModel = exporterFactory.create(secondCapture as SummaryPeriod)
                    return notificationModel.export(thirdCapture as Context, promptData)
                }
            }

            // Case 11 hands the fourth capture to runRepairs and returns its result unchanged.
            11 -> return runRepairs(fourthCapture as LocationRepair)

            // Cases 13 to 16 take no arguments. Their helpers read the four captures themselves.
            13 -> return loadOfflineTiles()

            14 -> return updateForegroundNotification()

            15 -> return reportProgressAndCancel()

            16 -> return checkConstraintsAndRun()

            else -> return runFlow(input as FlowCollector<Any?>, fourthCapture as v2.b_2)
        }
}

// (comments that stood above parked members of SyncSuspendTask)
// Refreshes resort statuses for as long as the scope is active, waiting until the earliest next update.
// Refreshes the location names of activities at these resorts from the server's resort details.
// Emits the tracker every time its listener signals a change.
