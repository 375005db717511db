/*
 * Suspend helpers, each carrying one step of a larger flow: collecting state through collector
 * chains, checking and loading Mapbox style packs, refreshing weather data, running a delegated
 * worker beside a constraint-watching job, answering intercepted tile requests, registering an
 * account, running a block while a lifecycle holds a state, and applying preference migrations in
 * order. There is no top-level state; the finally blocks here clean up the passed-in objects'
 * bookkeeping, observers and watch jobs when a call fails or is cancelled.
 */
package app.guide

import android.view.View
import android.widget.Toast
import app.activity.OfflineRegionManager
import app.activity.StoreBlock
import app.activity.WeatherRepository
import app.callback.ContinuationCallback
import app.concurrent.await
import app.data.SyncStore
import app.data.TileRequest
import app.datastore.CleanupTask
import app.datastore.prefs.PrefsMigration
import app.datastore.prefs.PrefsView
import app.download.DownloadProgress
import app.export.ExportFile
import app.export.ItemModel
import app.log.AppLog
import app.media.ShareHelper
import app.onboarding.OnboardingRegistrationState
import app.onboarding.OnboardingRegistrationViewModel
import app.recording.RegistryHelper
import app.ui.base.BaseFragment
import app.ui.base.TileInterceptor
import app.ui.base.ViewBinder
import app.work.DelegateWorker
import app.work.WorkLogger
import app.work.WorkResult
import app.work.constraints.ConstraintTracker
import app.work.model.WorkSpecRecord
import app.work.tracking.CodedCancellationException
import app.work.tracking.ConstraintTrackingHelper
import terrain.TileCoord
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.StylePackLoadOptions
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.V_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// The rest of OfflineTaskContinuation.kt (its exportItems is in src/main/java/app/guide/OfflineTaskContinuation.kt).
// Thin suspend wrappers
internal suspend fun runGuideDownload(guideManager: TileCoord, styleUri: String, settings: GuideFragment, progress: ViewBinder, reporter: View, logger: BaseFragment) {
    // Suspends while the state is collected, each value passing through the wrappers built here
    // with styleUri.
    guideManager.state.collect(
        CollectorWrapper(
            ObjectBlock(CoroutineBlock(settings, progress, reporter, logger, 0), styleUri, 0),
            0
        )
    )
}

internal suspend fun loadStylePacks(zoneGroup: OfflineRegionManager, progress: DownloadProgress, bandIds: ((DownloadProgress) -> Unit)?) {
    zoneGroup.prepare()
    for (style in zoneGroup.styles) {
        for (name in listOf(style.alternateStyleUri, style.styleUri)) {
            val current = suspendCoroutine<Boolean> { continuation ->
                zoneGroup.offlineManager.getStylePack(name, ContinuationCallback(9, continuation))
            }
            // A true answer from getStylePack counts as stored and current, so loading is skipped;
            // otherwise the pack is loaded on the main dispatcher and its result is only logged.
            if (current) {
                AppLog.debug("Style pack already stored and current, skipping: $name")
            } else {
                val options = StylePackLoadOptions.Builder()
                    .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                    .build()
                val stored = withContext(Dispatchers.Main, StylePackTask(zoneGroup, name, options, null, 2))
                AppLog.debug("Stored style pack: $name, result: $stored")
            }
            // Progress is set to 1.0 after every URI, alternate and main alike, whether skipped or
            // loaded, so a non-null bandIds fires twice per style with the same progress object.
            progress.setProgress(1.0)
            bandIds?.invoke(progress)
        }
    }
}

internal suspend fun refreshWeather(repository: WeatherRepository, resortId: String) {
    try {
        repository.refresh(resortId)
    } finally {
        // The resortId entry leaves refreshJobs whether refresh returns, throws or is cancelled,
        // and the removal holds the repository mutex like other users of that lock.
        repository.mutex.withLock {
            repository.refreshJobs.remove(resortId)
        }
    }
}

internal suspend fun refreshResortList(repository: WeatherRepository, resortIds: List<String>) {
    try {
        repository.refreshAll(resortIds)
    } finally {
        // Every id in resortIds leaves pendingRefreshes even when refreshAll fails; an empty list
        // removes nothing.
        repository.mutex.withLock {
            for (resortId in resortIds) {
                repository.pendingRefreshes.remove(resortId)
            }
        }
    }
}

internal suspend fun reportFailure(store: SyncStore, key: String, entries: ArrayList<*>, error: Exception, cancellation: CancellationException): Any? {
    // StoreBlock gets this holder and may set its element; if it never does, null is returned.
    val result = Ref.ObjectRef<Any?>()
    store.execute(StoreBlock(store, key, entries, error, cancellation, result, 1))
    return result.element
}

internal suspend fun runDelegateWorker(scope: CoroutineScope, delegate: DelegateWorker, tracker: ConstraintTracker, workSpec: WorkSpecRecord): WorkResult {
    // -256 means no stop reason has been recorded yet
    val stopReason = AtomicInteger(-256)
    val future = delegate.startWork()
    val watchJob = scope.launch(block = ConstraintWatchTask(tracker, workSpec, stopReason, future, null, 6))
    try {
        return future.await()
    } catch (e: CancellationException) {
        WorkLogger.get().debug(ConstraintTrackingHelper.TAG, "Delegated worker ${delegate.javaClass} was cancelled", e)
        // The watch task shares stopReason; only when the future itself was cancelled and the
        // value left -256 does the cancellation become CodedCancellationException with that
        // reason, e.g. a stored 5 gives CodedCancellationException(5); any other cancellation is
        // rethrown unchanged.
        val constraintFailed = stopReason.get() != -256
        if (future.isCancelled && constraintFailed) {
            throw CodedCancellationException(stopReason.get())
        }
        throw e
    } catch (e: Throwable) {
        WorkLogger.get().debug(
            ConstraintTrackingHelper.TAG,
            "Delegated worker ${delegate.javaClass} threw exception in startWork.",
            e
        )
        throw e
    } finally {
        // Cancelling the watch job on success, cancellation or error keeps it from running after
        // the delegate finishes.
        watchJob.cancel()
    }
}

internal suspend fun collectOverallSummary(viewModel: TileCoord, key: String, sheet: BaseFragment, binder: ViewBinder, fragment: OverallSummaryFragment, label: String) {
    viewModel.state.collect(
        CollectorWrapper(
            ObjectBlock(CoroutineBlock(sheet, binder, fragment, label), key, 6),
            17
        )
    )
}

internal suspend fun interceptTileRequest(continuation: HttpServiceInterceptorRequestContinuation, request: HttpRequest, interceptor: TileInterceptor, tileRequest: TileRequest) {
    val expected = interceptor.fetch(tileRequest)
    // The fetched result is wrapped in a response with request id 0 and passed to the
    // continuation, so the interceptor answers the request itself.
    val response = HttpResponse(0L, request, expected)
    continuation.run(HttpRequestOrResponse(response))
}

internal suspend fun ensureRegistration(registrationViewModel: OnboardingRegistrationViewModel, email: String, firstname: String, lastname: String, password: String, hideMark: OnboardingRegistrationState) =
    registrationViewModel.accountRepository.register(
        email,
        firstname,
        lastname,
        password,
        hideMark.termsAccepted,
        hideMark.newsletterOptIn
    )

internal suspend fun runWhileAtLeast(lifecycle: Lifecycle, state: Lifecycle.State, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    // A destroyed lifecycle never reaches the target state again, so no observer is added.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    val launchedJob = Ref.ObjectRef<Job?>()
    val observer = Ref.ObjectRef<LifecycleObserver?>()
    try {
        // Stays suspended until the continuation handed to the observer is resumed or the caller
        // is cancelled; for STARTED, startEvent is ON_START and cancelEvent is ON_STOP.
        suspendCancellableCoroutine<Unit> { continuation ->
            val startEvent = Lifecycle.Event.upTo(state)
            val cancelEvent = Lifecycle.Event.downFrom(state)
            val mutex = Mutex()
            val lifecycleObserver = V_2(startEvent, launchedJob, scope, cancelEvent, continuation, mutex, block)
            observer.element = lifecycleObserver
            lifecycle.addObserver(lifecycleObserver)
        }
    } finally {
        // However the suspension ends, the job the observer launched is cancelled and the observer
        // removed, so neither outlives this call.
        launchedJob.element?.cancel()
        observer.element?.let { lifecycle.removeObserver(it) }
    }
}

internal suspend fun runMigrations(migrations: List<PrefsMigration>, cleanups: ArrayList<Any>, startingData: Any?): Any? {
    var data = startingData
    for (migration in migrations) {
        // Migrations run in list order, each check seeing the data left by earlier ones; a
        // CleanupTask is recorded before each migration that runs, and an empty list returns
        // startingData unchanged.
        if (migration.shouldMigrate(data)) {
            cleanups.add(CleanupTask(migration, null, 0))
            data = migration.migrate(PrefsView(migration.sharedPrefs.value, migration.keySet), data)
        }
    }
    return data
}
