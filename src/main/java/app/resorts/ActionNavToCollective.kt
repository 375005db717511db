/*
 * Describes navigation from the resorts screen to the collective screen, passing the collective id
 * as an argument.
 */
package app.resorts

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

/**
 * Navigation action from resorts to collective
 */
data class ActionNavToCollective(
    val collectiveId: String
) : NavAction {
    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
        putString("collectiveId", collectiveId)
    }

    override val actionId: Int
        get() = R.id.action_resortsFragment_to_collectiveFragment
}
