package app.recording

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for FilterCollector.emit, keeping its resume label and result.
 */
internal class RefreshContinuation(
    private val receiver: FilterCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks a resumption for emit.
        this.label = this.label or Int.MIN_VALUE
        return receiver.emit(null, this)
    }

}
