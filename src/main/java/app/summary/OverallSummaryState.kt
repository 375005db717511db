package app.summary

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Season
import app.map3.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

// View state for the overall summary screen
data class OverallSummaryState(
    val isSeason: Boolean = false,
    val season: Async<*> = Uninitialized,
    val allSeasons: Async<*> = Uninitialized,
    val compareSeason: Season? = null,
    // Activities
    val activities: Async<*> = Uninitialized,
    val locationIds: List<String> = emptyList(),
    // Locations
    val resorts: Async<*> = Uninitialized,
    val topLocation: Async<*> = Uninitialized,
    val resortVisitCounts: Async<*> = Uninitialized,
    // Stats
    val activityStats: Async<*> = Uninitialized,
    val actionStats: Async<*> = Uninitialized,
    // Records
    val topSpeedActivity: Async<*> = Uninitialized,
    val tallestRunActivity: Async<*> = Uninitialized,
    val tallestClimbActivity: Async<*> = Uninitialized,
    val longestClimbActivity: Async<*> = Uninitialized,
    val tallestDayActivities: Async<*> = Uninitialized,
    val longestRunActivity: Async<*> = Uninitialized,
    val longestDayActivities: Async<*> = Uninitialized,
    val peakAltitudeActivity: Async<*> = Uninitialized,
    // Whole-season comparison
    val wholeCompareActivityStats: Async<*> = Uninitialized,
    val wholeCompareActionStats: Async<*> = Uninitialized,
    // Social
    val friends: Async<*> = Uninitialized,
    val rodeWithStats: Async<*> = Uninitialized,
    val rodeWithDaysStats: Async<*> = Uninitialized,
    // Season
    val seasonStats: Async<*> = Uninitialized,
    val biggestDayStreak: Async<*> = Uninitialized,
    // Partial-season comparison up to the cutoff date
    val compareCutoffDate: LocalDate? = null,
    val partialCompareActivityStats: Async<*> = Uninitialized,
    val partialCompareActionStats: Async<*> = Uninitialized,
    val activityTypeBreakdowns: Async<*> = Uninitialized,
    // Map data
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
) : MavericksState
