package app.logbook

import app.recording.FilterCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of the collector's emit call between resumes.
 */
class PresenterContinuation(
    val presenter: FilterCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells emit that it is resuming rather than making a fresh call.
        this.label = label or Integer.MIN_VALUE
        return presenter.emit(null, this)
    }
}
