package app.resort

import app.db.ErrorCallback
import app.activity.StateControllerFunction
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
    override fun accept(value: Any?, error: Throwable?) {
        when (caseId) {
            4 -> (target as StateControllerFunction).invoke(value, error)
            else -> (target as StateControllerFunction).invoke(value, error)
        }
    }
    /**
     * caseId must match the type of target, or the cast throws ClassCastException.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            0, 1, 2 -> (target as CollectiveResortsCallback).invoke(t)
            3 -> (target as ErrorCallback).invoke(t)
            else -> throw IllegalArgumentException("ForwardingConsumer kind $caseId is not in the build")
        }
    }
}
