/*
 * Stores the resumed result and state label for a suspended SuspendOperator.invoke call,
 * re-entering it on each resume.
 */
package app.logbook

import app.flow.suspend.SuspendOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadStateContinuation(
    val any: SuspendOperator,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit tells invoke this is a resume.
        this.label = label or Integer.MIN_VALUE
        return any.invoke(null, this)
    }
}
