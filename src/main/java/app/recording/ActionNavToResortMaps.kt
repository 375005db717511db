/*
 * Describes navigation to the resort maps destination, passing the resort id in a Bundle under
 * "resortId".
 */
package app.recording

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String,
) : NavAction {
    override val actionId: Int = R.id.action_nav_to_resort_maps

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("resortId", resortId)
        }
}
