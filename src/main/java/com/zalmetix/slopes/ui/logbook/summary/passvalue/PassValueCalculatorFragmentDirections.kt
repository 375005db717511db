/*
 * Exposes the logbook graph's global navigation actions from this screen by forwarding each call
 * to NavigationLogbookDirections. The private constructor leaves the companion functions as the
 * only entry points.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections

class PassValueCalculatorFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    /**
     * The activityIds array is handed on unchanged.
     */
    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
  }
}
