package app.trip

import android.os.Bundle
import app.lambda.NavAction

/**
 * Because activityIds is an array, the generated equals and hashCode compare it by reference, not
 * by contents.
 */
data class ActionNavToSummary(val activityIds: Array<String>) : NavAction {
    override fun getActionId() = R.id.action_navigate_to_summary_page

    override fun getArguments(): Bundle =
        Bundle()
            .apply { putStringArray("activityIds", activityIds) }
}
