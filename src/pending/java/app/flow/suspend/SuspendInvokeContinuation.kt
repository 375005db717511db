@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.suspend

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumption state for FragmentStateCollector.collect; the sign bit of label marks a resumed call.
class SuspendInvokeContinuation(val owner: FragmentStateCollector, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var state: Any? = null
    var label: Int = 0

    /**
     * The result is stored for collect to read back when it resumes.
     */
    override fun invokeSuspend(state: Result<Any?>): Any? {
        this.state = state.value
        // The sign bit lets collect tell a resumed call from a fresh one while the lower bits are
        // kept.
        this.label = this.label or Integer.MIN_VALUE
        return owner.collect(null, this)
    }
}
