/*
 * Forwards failures to the fragment's showError, split by index: index 0 reports a Fail carrying
 * no previous value, and any other index reports only a Fail that still holds one.
 */
package app.event

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail

class StateCollector(
    private val fragment: EventJoinDialogFragment,
    private val index: Int,
) : suspend (Async<*>) -> Unit {
    override suspend fun invoke(value: Async<*>) {
        if (index == 0) {
            if (value is Fail && value() == null) {
                fragment.showError(value.error, null)
            }
        } else {
            if (value is Fail && value() != null) {
                fragment.showError(value.error, null)
            }
        }
    }
}
