/*
 * Creates the navigation requests that the logbook screen can issue. Each companion factory wraps
 * its arguments in a private NavDirections whose actionId names a navigation action, and the
 * arguments getter packs those values into a Bundle under fixed string keys. Global actions are
 * forwarded to NavigationLogbookDirections. The manual-entry action carries no arguments.
 */
package com.zalmetix.slopes.ui.logbook

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R

/**
 * The private constructor means the class is never instantiated, so the companion object is the
 * only way in.
 */
class LogbookFragmentDirections private constructor() {
  private data class ActionNavToSummary(val activityIds: Array<String>) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_summary

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing a returned Bundle never affects later
        // reads or other callers.
        val result = Bundle()
        result.putStringArray("activityIds", this.activityIds)
        return result
      }
  }

  private data class ActionNavToSeasonSummary(val seasonId: Long, val isSeason: Boolean) :
      NavDirections {
    override val actionId: Int = R.id.action_nav_to_season_summary

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The receiving side must read the same keys with the same types (getLong, getBoolean), or
        // it will get default values.
        result.putLong("seasonId", this.seasonId)
        result.putBoolean("isSeason", this.isSeason)
        return result
      }
  }

  private data class ActionNavToUpcomingTrip(val tripId: String) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_upcoming_trip

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
      }
  }

  private data class ActionNavToPastTrip(val tripId: String) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_past_trip

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
      }
  }

  /**
   * Either id may be null, and putString then stores a null value under its key rather than
   * leaving the key out.
   */
  private data class ActionNavToCraftTrip(val tripId: String?, val resortId: String?) : NavDirections
      {
    override val actionId: Int = R.id.action_nav_to_craft_trip

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        result.putString("resortId", this.resortId)
        return result
      }
  }

  companion object {
    fun actionNavToSummary(activityIds: Array<String>): NavDirections = ActionNavToSummary(
        activityIds)

    fun actionNavToSeasonSummary(seasonId: Long, isSeason: Boolean): NavDirections =
        ActionNavToSeasonSummary(seasonId, isSeason)

    /**
     * Uses ActionOnlyNavDirections because this action passes no arguments, so its Bundle is
     * empty.
     */
    fun actionNavToCreateManual(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_to_create_manual)

    fun actionNavToUpcomingTrip(tripId: String): NavDirections = ActionNavToUpcomingTrip(tripId)

    fun actionNavToPastTrip(tripId: String): NavDirections = ActionNavToPastTrip(tripId)

    fun actionNavToCraftTrip(tripId: String?, resortId: String?): NavDirections = ActionNavToCraftTrip(
        tripId, resortId)

    /**
     * Each global action delegates to NavigationLogbookDirections, so its action id and argument
     * keys are defined there.
     */
    fun actionGlobalNavToLogbook(): NavDirections = NavigationLogbookDirections.actionGlobalNavToLogbook()

    fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToSummary(activityIds)

    fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToUpcomingTrip(tripId)

    fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
        NavigationLogbookDirections.actionGlobalNavToPastTrip(tripId)
  }
}
