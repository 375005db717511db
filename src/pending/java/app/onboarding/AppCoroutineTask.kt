/*
 * Runs one of several suspend operations, chosen by an integer kind fixed at construction, on up
 * to six untyped arguments stored in fields. The secondary constructors fill those fields in a set
 * order, and invoke casts them back to the types its branch expects. The branches create an
 * account, collect shared state into a keyed callback, store map style packs offline, refresh
 * weather data, run a delegated worker while a constraint job watches it, or apply data
 * migrations. The input to invoke is read only by the worker branch, as its scope, and by the
 * migration branch, as the data to migrate.
 */
package app.onboarding

import android.view.View
import androidx.datastore.core.DataMigration
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.await
import app.callback.CallbackBridge
import app.common.CollectorAdapter
import app.common.ScopedTask
import app.common.StateCallback
import app.collect.KeyedCollector
import app.constraints.ConstraintSpec
import app.activity2.AccountRepositoryImpl
import app.activity2.TerrainTileManager
import app.activity2.WeatherRepository
import app.logging.DebugLog
import app.map.MapSuspendTask
import app.model.MapStyle
import app.state.SharedStateViewModel
import app.ui.ViewDelegate
import app.ui.ViewHost
import app.util.DownloadProgress
import app.work.ConstraintStoppedException
import app.work.TAG
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.StylePackLoadOptions
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The primary constructor is private, so fields are set only through the typed constructors below.
 * A field's meaning depends entirely on kind.
 */
class AppCoroutineTask private constructor(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val sixthArg: Any?,
) {
    constructor(
        viewModel: OnboardingRegistrationViewModel,
        first: String,
        second: String,
        third: String,
        fourth: String,
        state: OnboardingRegistrationState,
    ) : this(0, viewModel, first, second, third, fourth, state)

    /**
     * The caller picks kind here, so the argument order must match that branch: kind 2 expects a
     * TerrainTileManager, a DownloadProgress and an optional progress callback.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, kind: Int) :
        this(kind, firstArg, secondArg, thirdArg, null, null, null)

    /**
     * Fits branches whose second argument is a list, such as kind 4's keys or the migration
     * branch's cleanup list.
     */
    constructor(firstArg: Any?, list: List<*>, kind: Int) :
        this(kind, firstArg, list, null, null, null, null)

    constructor(repository: WeatherRepository, key: String) :
        this(3, repository, key, null, null, null, null)

    constructor(
        viewModel: SharedStateViewModel,
        key: String,
        delegate: ViewDelegate,
        view: View,
        fragment: ResortsFragment,
        host: ViewHost,
    ) : this(1, viewModel, key, delegate, view, fragment, host)

    /**
     * The host and delegate come in the opposite order from the kind 1 constructor, matching the
     * order kind 5 reads them.
     */
    constructor(
        viewModel: SharedStateViewModel,
        key: String,
        host: ViewHost,
        delegate: ViewDelegate,
        fragment: OverallSummaryFragment,
        label: String,
    ) : this(5, viewModel, key, host, delegate, fragment, label)

    /**
     * Kind 0 returns createAccount's result, kind 6 the worker's awaited result, and the migration
     * branch the migrated data. The other kinds return Unit. A wrong argument type fails with
     * ClassCastException only when invoke runs.
     */
    suspend fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val state = sixthArg as OnboardingRegistrationState
            ((firstArg as OnboardingRegistrationViewModel).accountRepository as AccountRepositoryImpl).createAccount(
                secondArg as String,
                thirdArg as String,
                fourthArg as String,
                fifthArg as String,
                state.includeNewsletter,
                state.allowEmailSuggestions,
            )
        }

        1 -> {
            val viewModel = firstArg as SharedStateViewModel
            val key = secondArg as String
            val callback = StateCallback(
                thirdArg as ViewDelegate,
                fourthArg as View,
                fifthArg as ResortsFragment,
                sixthArg as ViewHost,
                1,
            )
            // collect suspends for as long as the flow keeps emitting, so this branch ends only
            // when the flow completes or the coroutine is cancelled.
            viewModel.state.collect(CollectorAdapter(KeyedCollector(callback, key, 2), 4))
            Unit
        }

        2 -> {
            val manager = firstArg as TerrainTileManager
            val progress = secondArg as DownloadProgress
            // Each URI is checked, stored if needed, then reported. For example, three styles give
            // six passes and six progress reports.
            for (style in manager.mapStyles) {
                // Each style provides two style URIs to store offline.
                for (styleUri in listOf(style.primaryUri(), style.secondaryUri())) {
                    // Suspends until CallbackBridge resumes the continuation with whether the
                    // stored pack is current.
                    val isCurrent = suspendCoroutine<Boolean> { continuation ->
                        manager.offlineManager.getStylePack(styleUri, CallbackBridge(continuation, 15))
                    }
                    if (isCurrent) {
                        DebugLog.log("Style pack already stored and current, skipping: $styleUri")
                    } else {
                        val options = StylePackLoadOptions.Builder()
                            .glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
                            .build()
                        // The download task runs on the main dispatcher, and this coroutine waits
                        // for its Boolean result.
                        val stored = withContext(
                            Dispatchers.Main,
                            MapSuspendTask(manager, styleUri, options, null, 11) as suspend CoroutineScope.() -> Boolean,
                        )
                        DebugLog.log("Stored style pack: $styleUri, result: $stored")
                    }
                    // Progress is set to 1.0 after every URI rather than accumulated as a
                    // fraction, and the optional callback gets the same object each time.
                    progress.progress(1.0)
                    (thirdArg as ((DownloadProgress) -> Unit)?)?.invoke(progress)
                }
            }
            Unit
        }

        3 -> {
            val repository = firstArg as WeatherRepository
            val key = secondArg as String
            // The finally block removes the key from refreshJobs under the repository mutex even
            // when refresh throws or is cancelled.
            try {
                repository.refresh(key)
            } finally {
                repository.mutex.withLock {
                    repository.refreshJobs.remove(key)
                }
            }
            Unit
        }

        4 -> {
            val repository = firstArg as WeatherRepository
            val keys = secondArg as List<String>
            try {
                // Every key in the batch is cleared from refreshingKeys under the mutex, whatever
                // the outcome of refreshAll.
                repository.refreshAll(keys)
            } finally {
                repository.mutex.withLock {
                    for (key in keys) {
                        repository.refreshingKeys.remove(key)
                    }
                }
            }
            Unit
        }

        5 -> {
            val viewModel = firstArg as SharedStateViewModel
            val key = secondArg as String
            val callback = StateCallback(
                thirdArg as ViewHost,
                fourthArg as ViewDelegate,
                fifthArg as OverallSummaryFragment,
                sixthArg as String,
                2,
            )
            viewModel.state.collect(CollectorAdapter(KeyedCollector(callback, key, 8), 18))
            Unit
        }

        6 -> {
            val scope = input as CoroutineScope
            val worker = firstArg as ListenableWorker
            // -256 means no stop reason has been recorded.
            val stopReason = AtomicInteger(-256)
            // startWork is called once, and the constraint job runs beside it in the caller's
            // scope, sharing the future and stopReason.
            val future = worker.startWork()
            val constraintJob = scope.launch(
                block = ScopedTask(
                    secondArg as CallbackBridge,
                    thirdArg as ConstraintSpec,
                    stopReason,
                    future,
                    null,
                    15,
                ) as suspend CoroutineScope.() -> Unit,
            )
            try {
                future.await()
            } catch (e: CancellationException) {
                Logger.get().debug(TAG, "Delegated worker ${worker.javaClass} was cancelled", e)
                // A ConstraintStoppedException is thrown only if the future was cancelled and a
                // stop reason was recorded. If stopReason still holds -256, the original
                // cancellation is rethrown.
                val stopped = stopReason.get() != -256
                if (future.isCancelled && stopped) {
                    throw ConstraintStoppedException(stopReason.get())
                }
                throw e
            } catch (e: Throwable) {
                Logger.get().debug(TAG, "Delegated worker ${worker.javaClass} threw exception in startWork.", e)
                throw e
            } finally {
                // Cancelling in finally ensures the constraint job does not outlive the work,
                // whether it succeeds, fails or is cancelled.
                constraintJob.cancel()
            }
        }

        else -> {
            val cleanUps = secondArg as ArrayList<suspend () -> Unit>
            var data = input
            // Migrations run in list order, each one receiving the previous result. For example,
            // if only the second of two migrations matches, one cleanup is queued and data becomes
            // its migrate output.
            for (migration in firstArg as List<DataMigration<Any?>>) {
                if (migration.shouldMigrate(data)) {
                    // The cleanup is only queued here, not run, and it is queued only for
                    // migrations that actually applied.
                    cleanUps.add { migration.cleanUp() }
                    data = migration.migrate(data)
                }
            }
            // Returns the input unchanged when no migration matches.
            data
        }
    }
}
