/*
 * Navigation action to the resort maps screen that puts the resort id into a new Bundle under
 * "resortId" each time the arguments are read.
 */
package app.recording4

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String
) : NavAction {
    override val actionId: Int = R.id.action_nav_to_resort_maps

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("resortId", resortId)
        }
}
