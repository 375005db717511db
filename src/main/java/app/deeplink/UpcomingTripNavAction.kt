/*
 * Navigation target for the upcoming trip screen; its argument bundle holds the trip id under the
 * key tripId.
 */
package app.deeplink

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R

data class UpcomingTripNavAction(
    val tripId: String
) : NavAction {
    override val actionId: Int
        get() = R.id.action_global_nav_to_upcoming_trip

    /**
     * A fresh Bundle is built on every read.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("tripId", tripId)
        }

    override fun toString(): String {
        return "ActionGlobalNavToUpcomingTrip(tripId=$tripId)"
    }
}
