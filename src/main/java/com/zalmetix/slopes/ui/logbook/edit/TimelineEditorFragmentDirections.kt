/*
 * Lists the navigation actions reachable from the timeline editor. Each function forwards its
 * argument unchanged to the matching global action in EditActivityGraphDirections, and the private
 * constructor leaves the companion functions as the only entry point.
 */
package com.zalmetix.slopes.ui.logbook.edit

import androidx.navigation.NavDirections

import com.zalmetix.slopes.EditActivityGraphDirections

class TimelineEditorFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNavToLogbook(): NavDirections = EditActivityGraphDirections.actionGlobalNavToLogbook()

    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        EditActivityGraphDirections.actionGlobalNavToSummary(activityIds)

    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        EditActivityGraphDirections.actionGlobalNavToUpcomingTrip(tripId)

    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        EditActivityGraphDirections.actionGlobalNavToPastTrip(tripId)
  }
}
