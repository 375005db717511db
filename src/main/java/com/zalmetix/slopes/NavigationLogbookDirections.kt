/*
 * Builds the NavDirections objects for four global actions: going to the logbook, to a summary for
 * a set of activity ids, or to an upcoming or past trip by id. Callers use only the companion
 * factories, since the constructor and the argument-carrying classes are private. Each factory
 * pairs an action id with the values to send.
 */
package com.zalmetix.slopes

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationLogbookDirections private constructor() {
    /**
     * Sends the whole id array under one key, so the destination receives every id in a single
     * navigation.
     */
    private data class ActionGlobalNavToSummary(
        val activityIds: Array<String>
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_nav_to_summary

        /**
         * Builds a new Bundle on each read, taking the key names from the strings written here.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putStringArray("activityIds", this.activityIds)
            return result
        }
    }

    private data class ActionGlobalNavToUpcomingTrip(
        val tripId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_nav_to_upcoming_trip

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("tripId", this.tripId)
            return result
        }
    }

    /**
     * Has the same shape as the upcoming-trip class and uses the same "tripId" key, but its own
     * action id.
     */
    private data class ActionGlobalNavToPastTrip(
        val tripId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_nav_to_past_trip

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("tripId", this.tripId)
            return result
        }
    }

    companion object {
        /**
         * Needs no argument Bundle, so the library's action-only directions object is enough.
         */
        fun actionGlobalNavToLogbook(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_nav_to_logbook)

        fun actionGlobalNavToSummary(activityIds: Array<String>): NavDirections =
            ActionGlobalNavToSummary(activityIds)

        fun actionGlobalNavToUpcomingTrip(tripId: String): NavDirections =
            ActionGlobalNavToUpcomingTrip(tripId)

        fun actionGlobalNavToPastTrip(tripId: String): NavDirections =
            ActionGlobalNavToPastTrip(tripId)
    }
}
