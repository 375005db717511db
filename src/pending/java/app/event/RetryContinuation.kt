/*
 * When resumed, this continuation stores the resumed value in result and sets the sign bit of
 * label. It then re-enters the owner's g, passing itself. The suppressions allow reading Result's
 * internal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.event

import librarymembers.*
import C2.L_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(private val owner: L_2, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing in Int.MIN_VALUE leaves the lower bits of label untouched.
        this.label = this.label or Int.MIN_VALUE
        return owner.g(null, this)
    }
}
