/*
 * Keeps the suspended state of SuspendOperator.invoke: invokeSuspend saves the resume value in
 * result, flags label, then calls invoke again passing this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalmetix.slopes.ui.logbook.summary

import app.flow.suspend.SuspendOperator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of [SuspendOperator.invoke]; resuming re-enters the owner's suspend call.
class SuspendOperatorContinuation(
    @JvmField val owner: SuspendOperator,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the low bits, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return owner.invoke(null, this)
    }
}
