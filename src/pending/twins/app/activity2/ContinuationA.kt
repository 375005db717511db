/*
 * Suspension state for BeaconRepository.loadBeacons. invokeSuspend stores the resumed result, sets
 * the sign bit of label and re-enters loadBeacons with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity2

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContinuationA(
    val owner: BeaconRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result2: Result<Any?>): Any? {
        this.result = result2
        this.label = (this.label or Int.MIN_VALUE)
        return owner.loadBeacons(this)
    }
}
