/*
 * Holds the suspended state of HomeScreen.process: each resume stores the result, sets the sign
 * bit of label while keeping its lower bits, and re-enters process with this continuation.
 */
package app.deeplink

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Stateful continuation for a HomeScreen member function.
class StateContinuation(
    val owner: HomeScreen,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.process(null, null, null, null, this)
    }
}
