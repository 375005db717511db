/*
 * Exposes the logbook graph's global navigation actions from the compare screen by passing each
 * call unchanged to NavigationLogbookDirections; the private constructor leaves only the companion
 * functions usable.
 */
package com.zalmetix.slopes.ui.logbook.compare

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections

class CompareRunsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
  }
}
