@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.resorts

import app.flow.suspend.SuspendOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GContinuation(
    @JvmField val owner: SuspendOperator<*, *>,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Setting the sign bit marks a resumed call, so emit continues from the saved label and does
     * not start over.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Store the raw result value, as the owner's state machine reads it unboxed
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
