package callbacks

import app.resort2.ShareState
import timber.log.Timber

/** A load's failure, logged with what it was loading for; [kind] 23: the share sheet's activity summary for [state]'s card. */
class FailureCallback(val kind: Int, val state: Any?) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val source = (state as ShareState).source
        Timber.e(error as Throwable, "Failed to load the summary of %d activities for the share card", source.activities.size)
    }
}
