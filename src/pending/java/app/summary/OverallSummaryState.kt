package app.summary

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import app.db.Season
import app.map3.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

// View state for the overall summary screen
data class OverallSummaryState(
    val isSeason: Boolean = false,
    val season: OptionalValue<*> = EmptyOptional.EMPTY,
    val allSeasons: OptionalValue<*> = EmptyOptional.EMPTY,
    val compareSeason: Season? = null,
    // Activities
    val activities: OptionalValue<*> = EmptyOptional.EMPTY,
    val locationIds: List<String> = emptyList(),
    // Locations
    val resorts: OptionalValue<*> = EmptyOptional.EMPTY,
    val topLocation: OptionalValue<*> = EmptyOptional.EMPTY,
    val resortVisitCounts: OptionalValue<*> = EmptyOptional.EMPTY,
    // Stats
    val activityStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val actionStats: OptionalValue<*> = EmptyOptional.EMPTY,
    // Records
    val topSpeedActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    val tallestRunActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    val tallestClimbActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    val longestClimbActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    val tallestDayActivities: OptionalValue<*> = EmptyOptional.EMPTY,
    val longestRunActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    val longestDayActivities: OptionalValue<*> = EmptyOptional.EMPTY,
    val peakAltitudeActivity: OptionalValue<*> = EmptyOptional.EMPTY,
    // Whole-season comparison
    val wholeCompareActivityStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val wholeCompareActionStats: OptionalValue<*> = EmptyOptional.EMPTY,
    // Social
    val friends: OptionalValue<*> = EmptyOptional.EMPTY,
    val rodeWithStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val rodeWithDaysStats: OptionalValue<*> = EmptyOptional.EMPTY,
    // Season
    val seasonStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val biggestDayStreak: OptionalValue<*> = EmptyOptional.EMPTY,
    // Partial-season comparison up to the cutoff date
    val compareCutoffDate: LocalDate? = null,
    val partialCompareActivityStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val partialCompareActionStats: OptionalValue<*> = EmptyOptional.EMPTY,
    val activityTypeBreakdowns: OptionalValue<*> = EmptyOptional.EMPTY,
    // Map data
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
) : UiState
