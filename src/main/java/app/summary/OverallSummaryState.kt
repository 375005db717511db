package app.summary

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.db.Season
import app.map3.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

// View state for the overall summary screen
data class OverallSummaryState(
    val isSeason: Boolean = false,
    val season: OptionalValue<*> = EmptyOptional,
    val allSeasons: OptionalValue<*> = EmptyOptional,
    val compareSeason: Season? = null,
    // Activities
    val activities: OptionalValue<*> = EmptyOptional,
    val locationIds: List<String> = emptyList(),
    // Locations
    val resorts: OptionalValue<*> = EmptyOptional,
    val topLocation: OptionalValue<*> = EmptyOptional,
    val resortVisitCounts: OptionalValue<*> = EmptyOptional,
    // Stats
    val activityStats: OptionalValue<*> = EmptyOptional,
    val actionStats: OptionalValue<*> = EmptyOptional,
    // Records
    val topSpeedActivity: OptionalValue<*> = EmptyOptional,
    val tallestRunActivity: OptionalValue<*> = EmptyOptional,
    val tallestClimbActivity: OptionalValue<*> = EmptyOptional,
    val longestClimbActivity: OptionalValue<*> = EmptyOptional,
    val tallestDayActivities: OptionalValue<*> = EmptyOptional,
    val longestRunActivity: OptionalValue<*> = EmptyOptional,
    val longestDayActivities: OptionalValue<*> = EmptyOptional,
    val peakAltitudeActivity: OptionalValue<*> = EmptyOptional,
    // Whole-season comparison
    val wholeCompareActivityStats: OptionalValue<*> = EmptyOptional,
    val wholeCompareActionStats: OptionalValue<*> = EmptyOptional,
    // Social
    val friends: OptionalValue<*> = EmptyOptional,
    val rodeWithStats: OptionalValue<*> = EmptyOptional,
    val rodeWithDaysStats: OptionalValue<*> = EmptyOptional,
    // Season
    val seasonStats: OptionalValue<*> = EmptyOptional,
    val biggestDayStreak: OptionalValue<*> = EmptyOptional,
    // Partial-season comparison up to the cutoff date
    val compareCutoffDate: LocalDate? = null,
    val partialCompareActivityStats: OptionalValue<*> = EmptyOptional,
    val partialCompareActionStats: OptionalValue<*> = EmptyOptional,
    val activityTypeBreakdowns: OptionalValue<*> = EmptyOptional,
    // Map data
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
) : MavericksState
