@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for ResortRepository.syncResorts. invokeSuspend itself sets only result and
 * label, then re-enters syncResorts with this object. The collection, iterator, index, size and
 * changed fields are storage that the method itself must fill and read.
 */
internal class ListIterationContinuation(
    val owner: ResortRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var changed: Boolean = false
    var collection: Collection<*>? = null
    var iterator: Iterator<*>? = null
    var list: List<*>? = null
    var innerIndex: Int = 0
    var outerIndex: Int = 0
    var result: Any? = null
    var size: Int = 0
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = (this.label or Int.MIN_VALUE)
        return owner.syncResorts(null, null, false, this)
    }
}
