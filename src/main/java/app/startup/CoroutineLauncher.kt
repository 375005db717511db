package app.startup

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Starts and cancels coroutines for code that holds its coroutine bodies as function objects. */
object CoroutineLauncher {
    /**
     * Launches [block] in [scope]. Bit 1 of [defaults] leaves the context empty and bit 2 starts
     * it the default way, whatever [context] and [start] hold.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        defaults: Int
    ): Job = scope.launch(
        if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block as suspend CoroutineScope.() -> Unit
    )

    @JvmStatic
    fun cancel(scope: CoroutineScope) = scope.cancel()

    @JvmStatic
    fun cancel(context: CoroutineContext) = context.cancel()

    /** A new job for a scope of one's own. */
    @JvmStatic
    fun create(): CompletableJob = Job()

    /** A dispatcher running its blocks on [executor]. */
    @JvmStatic
    fun create(executor: Executor): JoinMode = JoinMode(executor)

    /** A scope running on [context]. */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** [block]'s result, or null when it takes longer than [timeMillis]. */
    suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? =
        withTimeoutOrNull(timeMillis, block)
}

/** The coroutine dispatchers, under the names the app uses. */
object Dispatchers {
    @JvmField val IO = kotlinx.coroutines.Dispatchers.IO
    @JvmField val Default = kotlinx.coroutines.Dispatchers.Default
    @JvmField val DEFAULT = kotlinx.coroutines.Dispatchers.Default
    @JvmField val main = kotlinx.coroutines.Dispatchers.Main
    @JvmField val Main = kotlinx.coroutines.Dispatchers.Main
    @JvmField val background = kotlinx.coroutines.Dispatchers.Default
}
