package app.trip.ui

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import app.slopes.map.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import librarymembers.*

/**
 * Every loadable field starts as Uninitialized.b, so a fresh state shows nothing loaded. pins and
 * destinationCoordinates default to null rather than empty, so "not computed yet" stays distinct
 * from "computed, none found".
 */
data class PastTripState(
    val trip: Async<*> = Uninitialized.b,
    val canEdit: Boolean = false,
    val activities: Async<*> = Uninitialized.b,
    val locationIds: List<String> = emptyList(),
    val resortVisitCounts: Map<String, Long> = emptyMap(),
    val resorts: Async<*> = Uninitialized.b,
    val topLocation: Async<*> = Uninitialized.b,
    val activityStats: Async<*> = Uninitialized.b,
    val actionStats: Async<*> = Uninitialized.b,
    val topSpeedActivity: Async<*> = Uninitialized.b,
    val tallestRunActivity: Async<*> = Uninitialized.b,
    val tallestDayActivities: Async<*> = Uninitialized.b,
    val tallestClimbActivity: Async<*> = Uninitialized.b,
    val longestClimbActivity: Async<*> = Uninitialized.b,
    val longestRunActivity: Async<*> = Uninitialized.b,
    val longestDayActivities: Async<*> = Uninitialized.b,
    val peakAltitudeActivity: Async<*> = Uninitialized.b,
    val friends: Async<*> = Uninitialized.b,
    val activityTypeBreakdowns: Async<*> = Uninitialized.b,
    val rodeWithStats: Async<*> = Uninitialized.b,
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
    val destinationCoordinates: List<LocationCoordinate2D>? = null,
) : MavericksState
