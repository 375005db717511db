/*
 * Navigation target for the summary screen, carrying the activity ids as a string array argument.
 */
package app.deeplink

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R
import java.util.Arrays

data class SummaryNavAction(
    val activityIds: Array<String>
) : NavAction {
    override val actionId: Int
        get() = R.id.action_global_nav_to_summary

    override val arguments: Bundle
        get() = Bundle().apply {
            putStringArray("activityIds", activityIds)
        }

    /**
     * Arrays.toString prints the ids by content rather than by the array's identity.
     */
    override fun toString(): String {
        return "ActionGlobalNavToSummary(activityIds=${Arrays.toString(activityIds)})"
    }
}
