/*
 * Navigation action: b() returns the upcoming-trip action id, and a() puts tripId into a new
 * Bundle.
 */
package app.deeplink

import android.os.Bundle
import com.zalmetix.slopes.R

data class NavToUpcomingTripAction(val tripId: String) : B1.E_2 {
    override fun b(): Int = R.id.action_global_nav_to_upcoming_trip
    override fun a() = Bundle().apply { putString("tripId", tripId) }
    override fun toString() = "ActionGlobalNavToUpcomingTrip(tripId=$tripId)"
}
