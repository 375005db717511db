package app.trip.ui

import C2.N_2
import C2.b_2
import C2.v0_2
import app.slopes.map.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import librarymembers.*

/**
 * Every loadable field starts as v0_2.b, so a fresh state shows nothing loaded. pins and
 * destinationCoordinates default to null rather than empty, so "not computed yet" stays distinct
 * from "computed, none found".
 */
data class PastTripState(
    val trip: b_2<*> = v0_2.b,
    val canEdit: Boolean = false,
    val activities: b_2<*> = v0_2.b,
    val locationIds: List<String> = emptyList(),
    val resortVisitCounts: Map<String, Long> = emptyMap(),
    val resorts: b_2<*> = v0_2.b,
    val topLocation: b_2<*> = v0_2.b,
    val activityStats: b_2<*> = v0_2.b,
    val actionStats: b_2<*> = v0_2.b,
    val topSpeedActivity: b_2<*> = v0_2.b,
    val tallestRunActivity: b_2<*> = v0_2.b,
    val tallestDayActivities: b_2<*> = v0_2.b,
    val tallestClimbActivity: b_2<*> = v0_2.b,
    val longestClimbActivity: b_2<*> = v0_2.b,
    val longestRunActivity: b_2<*> = v0_2.b,
    val longestDayActivities: b_2<*> = v0_2.b,
    val peakAltitudeActivity: b_2<*> = v0_2.b,
    val friends: b_2<*> = v0_2.b,
    val activityTypeBreakdowns: b_2<*> = v0_2.b,
    val rodeWithStats: b_2<*> = v0_2.b,
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
    val destinationCoordinates: List<LocationCoordinate2D>? = null,
) : N_2
