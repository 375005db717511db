package logbook

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

/**
 * Arrays compare by identity in data class equals, so equal id lists don't make equal actions.
 */
data class ActionNavToSummary(
        val activityIds: Array<String>
) : NavAction {
    override fun getActionId(): Int {
        return R.id.actionNavToSummary
    }

    override fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        return result
    }
}
