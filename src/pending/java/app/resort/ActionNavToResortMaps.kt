package app.resort

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String
) : NavAction {

    /**
     * The bundle key "resortId" must match the argument name the destination reads.
     */
    override fun toBundle() = Bundle().apply {
        putString("resortId", resortId)
    }

    override fun getActionId() = R.id.action_resorts_to_resortMaps
}
