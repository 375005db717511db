/*
 * Holds the suspension state for SuspendOperator.load. On resume it stores the result, sets the
 * label's sign bit and calls load again, passing itself.
 */
package app.recording

import app.flow.suspend.SuspendOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadContinuation(
    private val receiver: SuspendOperator,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return receiver.load(null, this)
    }

}
