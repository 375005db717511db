@file:Suppress("ClassName")

package app.startup

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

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
}
