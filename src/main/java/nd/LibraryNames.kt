// kotlinx.coroutines flows under the short names the coroutine bodies use: m_2 the flow
// operators (l distinctUntilChanged, j collectLatest with the caller's continuation).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package nd

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

object m_2 {
    /** [flow] without repeats of the same value in a row. */
    @JvmStatic
    fun l(flow: Flow<Any?>?): Flow<Any?> = flow!!.distinctUntilChanged()

    /** [flow] run in [context] (flowOn). */
    @JvmStatic
    fun <T> r(flow: Flow<T>, context: kotlin.coroutines.CoroutineContext): Flow<T> = flow.flowOn(context)

    /** Collects [flow], cancelling [action] on a value when the next comes; suspends on [continuation]. */
    @JvmStatic
    fun j(flow: Flow<Any?>, action: Function2<Any?, Continuation<Unit>, Any?>, continuation: Continuation<*>): Any? {
        val block: suspend () -> Unit = { flow.collectLatest(action as suspend (Any?) -> Unit) }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}

/** [flow] with [action] run on each value before it passes on (onEach; [kind] is 3). */
fun <T> s_2(flow: Flow<T>, action: suspend (Any?) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int): Flow<T> =
    flow.onEach { action(it) }
