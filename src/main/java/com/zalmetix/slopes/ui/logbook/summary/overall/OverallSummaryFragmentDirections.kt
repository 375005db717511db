package com.zalmetix.slopes.ui.logbook.summary.overall

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R

/**
 * Holds only static factories and is never instantiated.
 */
class OverallSummaryFragmentDirections private constructor() {
  /**
   * The array is stored by reference, so changes made to it after construction show up in the
   * bundle built later.
   */
  private data class ActionNavToSummary(
    val activityIds: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_summary


    /**
     * A fresh Bundle is built on each read, so callers may change it without affecting later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        return result
      }
  }

  private data class ActionNavToPassValueCalculator(
    val seasonId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_pass_value_calculator


    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("seasonId", this.seasonId)
        return result
      }
  }

  companion object {
    /**
     * Returns the private class typed as NavDirections, so callers see only the action id and
     * arguments.
     */
    fun actionNavToSummary(activityIds: Array<String>): NavDirections =
        ActionNavToSummary(activityIds)

    fun actionNavToPassValueCalculator(seasonId: Long): NavDirections =
        ActionNavToPassValueCalculator(seasonId)

    /**
     * Action taken from Navigation Logbook -> Logbook
     *
     * @return generated NavDirections
     */
    fun actionGlobalNavToLogbook(): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToLogbook()

    /**
     * Action taken from Navigation Logbook -> Summary
     *
     * @param activityIds ids of the activities with which to populate the summary
     * @return generated NavDirections
     */
    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    /**
     * Action taken from Navigation Logbook -> Upcoming Trip
     *
     * @param tripId Id of Trip to display
     * @return generated NavDirections
     */
    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    /**
     * Action taken from Navigation Logbook -> Past Trip
     *
     * @param tripId Id of Trip to display
     * @return generated NavDirections
     */
    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
  }
}
