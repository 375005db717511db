/*
 * Describes navigation to the summary destination, handing over the chosen activity ids as the
 * string array argument "activityIds".
 */
package logbook

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToSummary(
        val activityIds: Array<String>
) : NavAction {
    override val actionId: Int
        get() = R.id.actionNavToSummary

    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        return result
    }
}
