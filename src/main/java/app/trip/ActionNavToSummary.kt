/*
 * Navigation action to the summary screen: each read of arguments builds a new Bundle holding the
 * activity ids under "activityIds".
 */
package app.trip

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToSummary(val activityIds: Array<String>) : NavAction {
    override val actionId: Int get() = R.id.action_nav_to_summary

    override val arguments: Bundle get() =
        Bundle()
            .apply { putStringArray("activityIds", activityIds) }
}
