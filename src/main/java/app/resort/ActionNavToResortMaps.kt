/*
 * Describes a navigation step to the resort maps destination that passes only the resort id, in a
 * Bundle rebuilt on each read.
 */
package app.resort

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String
) : NavAction {

    override val arguments: Bundle
        get() = Bundle().apply {
        putString("resortId", resortId)
    }

    override val actionId: Int
        get() = R.id.action_resorts_to_resortMaps
}
