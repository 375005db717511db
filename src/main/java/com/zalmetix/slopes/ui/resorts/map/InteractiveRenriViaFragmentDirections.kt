/*
 * Offers this screen the global actions to the logbook, summary, upcoming trip and past trip by
 * delegating each one to NavigationLogbookDirections, which keeps the destination and argument
 * handling in one place.
 */
package com.zalmetix.slopes.ui.resorts.map

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections

/**
 * The private constructor means these actions are reached only through the companion.
 */
class InteractiveRenriViaFragmentDirections private constructor() {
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
