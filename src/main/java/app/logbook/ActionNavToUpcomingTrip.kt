/*
 * Wraps one trip ID as a navigation action, storing it in the Bundle under "tripId".
 */
package app.logbook

import android.os.Bundle
import com.zalmetix.slopes.R
import androidx.navigation.NavDirections

data class ActionNavToUpcomingTrip(val tripId: String) : NavDirections {
    override val actionId = R.id.action_nav_to_upcoming_trip
    override val arguments: Bundle
        get() = Bundle().also {
            it.putString("tripId", tripId)
        }
}
