package app.resort

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/**
 * Adapts the callback held in [target] to the listener interface it is registered with;
 * [caseId] selects the type of the target.
 */
class ForwardingConsumer(
    private val caseId: Int,
    private val target: Any?
) : Consumer<Any?>, BiConsumer<Any?, Throwable?> {
    /**
     * Both branches make the same call, so caseId does not change the result here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?, error: Throwable?) {
        when (caseId) {
            4 -> (target as (Any?, Throwable?) -> Any?).invoke(value, error)
            else -> (target as (Any?, Throwable?) -> Any?).invoke(value, error)
        }
    }
    /**
     * caseId must match the type of target, or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (caseId) {
            0, 1, 2 -> (target as CollectiveResortsCallback).invoke(t)
            3 -> (target as (Any?) -> Any?).invoke(t)
            16, 18 -> (target as DispatchingLambda<Any?, Any?>).invoke(t)
            else -> throw IllegalArgumentException("ForwardingConsumer has no kind $caseId")
        }
    }
}
