package app.recording

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String,
) : NavAction {
    override fun getActionId(): Int = R.id.action_record_to_resort_maps

    /**
     * The "resortId" key must match the argument name the destination reads.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        putString("resortId", resortId)
    }
}
