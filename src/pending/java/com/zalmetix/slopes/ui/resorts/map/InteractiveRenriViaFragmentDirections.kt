package com.zalmetix.slopes.ui.resorts.map

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections

/**
 * Exposes only the global actions, each delegating to NavigationLogbookDirections so that every
 * destination builds its directions the same way.
 */
class InteractiveRenriViaFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    /**
     * wasGlobalNavigate defaults to false, the same default as in the map's own args.
     */
    fun actionGlobalNavToSummary(
      activityIds: Array<String>,
      wasGlobalNavigate: Boolean = false
    ): NavDirections = NavigationLogbookDirections.actionGlobalNavToSummary(activityIds,
        wasGlobalNavigate)

    fun actionGlobalNavToUpcomingTrip(tripId: String, wasGlobalNavigate: Boolean =
        false): NavDirections = NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId,
        wasGlobalNavigate)

    fun actionGlobalNavToPastTrip(tripId: String, wasGlobalNavigate: Boolean = false):
        NavDirections = NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId,
        wasGlobalNavigate)
  }
}
