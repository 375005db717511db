/*
 * Builds NavDirections for leaving the past-trip screen. Two local actions wrap their arguments in
 * private data classes whose arguments getter builds a new Bundle on every access. The four global
 * actions delegate to NavigationLogbookDirections. The private constructor leaves the companion
 * factories as the only way to obtain these objects.
 */
package com.zalmetix.slopes.ui.trip

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R

class PastTripFragmentDirections private constructor() {
  private data class ActionNavToCraftTrip(
    val tripId: String?,
    val resortId: String?
  ) : NavDirections {
    /**
     * Pairs this direction with the craft-trip action id, read by the navigation library together
     * with arguments.
     */
    override val actionId: Int = R.id.action_nav_to_craft_trip

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null ids are still written, so the resulting Bundle contains both keys even when their
        // values are null.
        result.putString("tripId", this.tripId)
        result.putString("resortId", this.resortId)
        return result
      }
  }

  private data class ActionNavToSummary(
    val activityIds: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_summary

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        return result
      }
  }

  companion object {
    /**
     * The local and global summary factories take the same argument but yield directions from
     * different classes, one built here and one from NavigationLogbookDirections.
     */
    fun actionNavToSummary(activityIds: Array<String>): NavDirections =
        ActionNavToSummary(activityIds)

    fun actionNavToCraftTrip(tripId: String?, resortId: String?): NavDirections =
        ActionNavToCraftTrip(tripId, resortId)

    fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    /**
     * Unlike actionNavToCraftTrip, the upcoming and past trip routes require a non-null trip id.
     */
    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
  }
}
