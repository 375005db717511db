@file:Suppress("ClassName")

package app.startup

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/** [CoroutineLauncher] under the short name callers use: x is launch. */
object B_2 {
    /** Launches [block] in [scope] ([CoroutineLauncher.launch]; [defaults] as there). */
    @JvmStatic
    fun x(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        defaults: Int
    ): Job = CoroutineLauncher.launch(scope, context, start, block, defaults)

    /** Cancels [scope] and every coroutine it still runs (a screen's view scope when its view goes). */
    @JvmStatic
    fun j(scope: CoroutineScope) = scope.cancel()
}
