package app.resorts

import android.os.Bundle
import app.callbacks.NavAction

/**
 * Navigation action from resorts to collective
 */
data class ActionNavToCollective(
    val collectiveId: String
) : NavAction {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("collectiveId", collectiveId)
    }

    /**
     * This id must be an action defined on the resorts fragment in the navigation graph.
     */
    override fun getActionId(): Int
        = R.id.action_resortsFragment_to_collectiveFragment
}
