/*
 * Keeps the suspended state of FilterCollector.emit: invokeSuspend saves the resume value in
 * result, flags label, then calls emit again passing this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalmetix.slopes.ui.logbook.summary

import app.recording.FilterCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of [FilterCollector.emit]; resuming re-enters the owner's suspend call.
class FilterCollectorContinuation(
    @JvmField val owner: FilterCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the low bits, so label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
