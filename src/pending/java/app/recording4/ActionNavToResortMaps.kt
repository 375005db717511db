package app.recording4

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToResortMaps(
    val resortId: String
) : NavAction {
    override fun getActionId(): Int = R.id.accessActionLambda

    override fun toBundle(): Bundle = Bundle().apply {
        // The destination must read its argument under this same "resortId" key.
        putString("resortId", resortId)
    }
}
