package com.zalmetix.slopes.ui.trip

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import app.summary.ActionStats
import com.zalmetix.slopes.ui.logbook.summary.overall.ActivityStats
import com.zalmetix.slopes.ui.logbook.summary.overall.TopLocation
import com.zalmetix.slopes.vo.ActivityTypeBreakdown
import com.zalmetix.slopes.vo.MapStyle

/**
 * Immutable screen state for a past trip. Each remote piece is its own Async, so one failed or
 * pending load leaves the others usable. Uninitialized means the load has not started yet. A null
 * mapStyle means no style has been chosen.
 */
data class PastTripState(
    val trip: Async<Trip> = Uninitialized,
    val canEdit: Boolean = false,
    val activities: Async<List<Activity>> = Uninitialized,
    val locationIds: List<String> = emptyList(),
    // Days visited per location id (the places-visited row's counts), from the same location stats.
    val resortVisitCounts: Map<String, Long> = emptyMap(),
    val resorts: Async<List<Resort>> = Uninitialized,
    val topLocation: Async<TopLocation> = Uninitialized,
    val activityStats: Async<ActivityStats> = Uninitialized,
    val actionStats: Async<ActionStats> = Uninitialized,
    val topSpeedActivity: Async<String> = Uninitialized,
    val tallestRunActivity: Async<String> = Uninitialized,
    val longestRunActivity: Async<String> = Uninitialized,
    // The activities behind the day and climb bests (the trip's best-stat cards open them).
    val tallestDayActivities: Async<List<String>> = Uninitialized,
    val longestDayActivities: Async<List<String>> = Uninitialized,
    val tallestClimbActivity: Async<List<String>> = Uninitialized,
    val longestClimbActivity: Async<List<String>> = Uninitialized,
    val peakAltitudeActivity: Async<String> = Uninitialized,
    val friends: Async<List<Friend>> = Uninitialized,
    val activityTypeBreakdowns: Async<List<ActivityTypeBreakdown>> = Uninitialized,
    val rodeWithStats: Async<SummaryRodeWithStats> = Uninitialized,
    val hasPremiumMaps: Boolean = false,
    val mapStyle: MapStyle? = null,
    val mapFollowsDarkMode: Boolean = false,
    // What the screen submits to the map session: the trip's activity features, the extra
    // features drawn with them and the coordinates the camera fits (null until built).
    val activityFeatures: List<*>? = null,
    val extraActivityFeatures: List<*>? = null,
    val activityCoordinates: List<*>? = null,
) : MavericksState {
    /** The trip menu's edit item shows only to those who may edit the trip. */
    val optionVisible: Boolean get() = canEdit
}
