/*
 * Wraps a list of activity IDs as a navigation action, storing them in the Bundle under
 * "activityIds".
 */
package app.logbook

import android.os.Bundle
import com.zalmetix.slopes.R
import androidx.navigation.NavDirections

data class ActionNavToSummary(val activityIds: Array<String>) : NavDirections {
    override val actionId = R.id.action_nav_to_summary
    override val arguments: Bundle
        get() = Bundle().also {
            it.putStringArray("activityIds", activityIds)
        }
}
