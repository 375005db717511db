/*
 * Describes navigation to a past trip: the nav_to_past_trip action id plus a bundle carrying the
 * tripId.
 */
package app.logbook

import android.os.Bundle
import androidx.core.os.bundleOf
import app.callbacks.NavAction
import com.zalmetix.slopes.R

public data class ActionNavToPastTrip(public val tripId: String) : NavAction {
  public override val actionId: Int = R.id.nav_to_past_trip

  public override val arguments: Bundle
    get() = bundleOf("tripId" to tripId)
}
