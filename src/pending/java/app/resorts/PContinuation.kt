@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.resorts

import app.recording.FilterCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PContinuation(
    @JvmField val owner: FilterCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Setting the high bit of label tells emit that this is a resumed call, so it continues where
     * it paused instead of starting over.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Store the raw result value, as the owner's state machine reads it unboxed
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
