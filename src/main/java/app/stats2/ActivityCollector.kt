package app.stats2

import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetricsCalculator
import account.WorkerFactory
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zalmetix.slopes.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend inline fun MainActivity.collectWhenStarted(rects: List<Rect>) {
    // Collection stops when the activity drops below STARTED and restarts each time it returns, so
    // no layout updates arrive while stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        WindowInfoTracker.getOrCreate(this@collectWhenStarted)
            .windowLayoutInfo(this@collectWhenStarted)
            .flowOn(Dispatchers.Main)
            .collect { info ->
                val density = resources.displayMetrics.density
                // Density is read on every emission, so a density change is reflected on the next
                // layout update.
                rects.forEach { OutlineCache.updateCache(it, info, density) }
            }
    }
}

/**
 * The main screen's window posture watcher, launched from MainActivity.onCreate with the display
 * state the screen was laid out for ([builtFor]). While the screen is started, each posture
 * refreshes the fold cache for the current window bounds, and the screen is recreated when the
 * display state no longer matches the one it was built for.
 */
class ActivityCollector(
    private val activity: MainActivity,
    private val builtFor: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WindowInfoTracker.getOrCreate(activity)
                .windowLayoutInfo(activity)
                .collect { posture ->
                    // The cache is refreshed on every posture change, even when no recreate
                    // follows.
                    OutlineCache.updateCache(
                        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds,
                        posture,
                        activity.resources.displayMetrics.density
                    )
                    // An equal display state keeps the current screen.
                    if (WorkerFactory.getDisplayState(activity) != builtFor) {
                        activity.recreate()
                    }
                }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
