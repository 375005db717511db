/*
 * Suspension state for BeaconRepository.updateBeacon. On resume it stores the result, sets the
 * sign bit of label and re-enters updateBeacon with this object, passing null and false for the
 * other arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity2

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContinuationC(
    val owner: BeaconRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result2: Result<Any?>): Any? {
        this.result = result2
        this.label = (this.label or Int.MIN_VALUE)
        return owner.updateBeacon(null, false, null, null, null, this)
    }
}
