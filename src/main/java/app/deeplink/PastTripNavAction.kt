/*
 * Navigation request to one past trip, keyed by a non-null tripId that is the single argument, the
 * whole equality test and the hash.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class PastTripNavAction(
    val tripId: String
) : NavDirections {
    /**
     * Rebuilt on each read, so changing a returned Bundle does not affect later navigations.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("tripId", tripId)
        }
    }

    override val actionId: Int get() = R.id.action_global_nav_to_past_trip

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PastTripNavAction) return false
        if (tripId != other.tripId) return false
        return true
    }

    override fun hashCode(): Int = tripId.hashCode()

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToPastTrip(tripId=", tripId, ")")
    }
}
