package app.ui.common

import com.airbnb.mvrx.Uninitialized
import logbook.LogbookState
import timber.log.Timber

/**
 * The logbook view model's small lambdas; [kind] picks one: 23 maps a user change to Unit (the
 * handler rereads the user), 24 resets the highlights popup type (outside both highlight
 * windows), 25 logs a failed import.
 */
class CommonLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        23 -> Unit
        24 -> (value as LogbookState).copy(highlightsPopupType = Uninitialized)
        25 -> Timber.e(value as Throwable, "Failed to import activities")
        else -> throw IllegalArgumentException("CommonLambda kind $kind")
    }
}
