/*
 * Suspension state for NotificationRepository2.runAction, carrying key, result and label. On
 * resume it stores the result, sets the sign bit of label and re-enters runAction with this object
 * and two nulls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity2

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class KeyedContinuation(
    val owner: NotificationRepository2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var key: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.runAction(null, null, this)
    }
}
