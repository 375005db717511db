@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity2

import com.zalmetix.slopes.vo.ResortDetail
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for ResortRepository.syncResort, whose completion may be any Continuation.
 * invokeSuspend stores the result, sets the sign bit of label and re-enters syncResort with this
 * object. The other fields are set and read only by the method.
 */
internal class ResortLoadContinuation(
    val owner: ResortRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var entries: List<*>? = null
    var items: List<*>? = null
    var done: Boolean = false
    var resortDetail: ResortDetail? = null
    var result: Any? = null
    var label: Int = 0
    var name: String? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = (this.label or Int.MIN_VALUE)
        return owner.syncResort(null, null, false, this)
    }
}
