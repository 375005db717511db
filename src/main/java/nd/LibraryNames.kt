// kotlinx.coroutines flows under the short names the coroutine bodies use: h_2 is Flow, m_2 the flow
// operators (l distinctUntilChanged, j collectLatest with the caller's continuation).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package nd

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

typealias h_2<T> = Flow<T>

object m_2 {
    /** [flow] without repeats of the same value in a row. */
    @JvmStatic
    fun l(flow: Flow<Any?>?): Flow<Any?> = flow!!.distinctUntilChanged()

    /** Collects [flow], cancelling [action] on a value when the next comes; suspends on [continuation]. */
    @JvmStatic
    fun j(flow: Flow<Any?>, action: Function2<Any?, Continuation<Unit>, Any?>, continuation: Continuation<*>): Any? {
        val block: suspend () -> Unit = { flow.collectLatest(action as suspend (Any?) -> Unit) }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
