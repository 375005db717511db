/*
 * Holds the immutable screen state for a summary of seasons, activities, locations, friends and
 * statistics. Most values are Mavericks Async wrappers that start as Uninitialized, so each one
 * can load, succeed or fail separately from the others. As a data class used as Mavericks state,
 * it changes only by making a new instance through copy, so callers read each instance as a fixed
 * snapshot.
 */
package app.stats

import app.activity3.Season
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.slopes.map.PinVisit
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.LocalDate

/**
 * Every parameter has a default, so an initial instance can be built with no arguments. pins
 * defaults to null, not an empty list, which keeps "not set" apart from "no pins". compareSeason,
 * compareCutoffDate, locationIds and pinFocusPoints are plain values, so they carry no loading or
 * failure state. summary, mostVisitedCountries and posterData are typed Any?, so readers must
 * check the type before use.
 */
data class OverallSummaryState(
    val isSeason: Boolean = false,
    val season: Async<Season> = Uninitialized,
    val allSeasons: Async<List<Season>> = Uninitialized,
    val compareSeason: Season? = null,
    val activities: Async<List<Activity>> = Uninitialized,
    val locationIds: List<String> = emptyList(),
    val resorts: Async<List<Location>> = Uninitialized,
    val topLocation: Async<Location?> = Uninitialized,
    val resortVisitCounts: Async<Map<String, Long>> = Uninitialized,
    val activityStats: Async<SpecialtyActivityStats> = Uninitialized,
    val actionStats: Async<SpecialtyActionStats> = Uninitialized,
    val topSpeedActivity: Async<Activity?> = Uninitialized,
    val tallestRunActivity: Async<Activity?> = Uninitialized,
    val tallestClimbActivity: Async<Activity?> = Uninitialized,
    val longestClimbActivity: Async<Activity?> = Uninitialized,
    val tallestDayActivities: Async<List<Activity?>> = Uninitialized,
    val longestRunActivity: Async<Activity?> = Uninitialized,
    val longestDayActivities: Async<List<Activity?>> = Uninitialized,
    val peakAltitudeActivity: Async<Activity?> = Uninitialized,
    val wholeCompareActivityStats: Async<SpecialtyActivityStats> = Uninitialized,
    val wholeCompareActionStats: Async<SpecialtyActionStats> = Uninitialized,
    val friends: Async<List<Friend>> = Uninitialized,
    val rodeWithStats: Async<com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats> = Uninitialized,
    val rodeWithDaysStats: Async<RodeWithDaysStat> = Uninitialized,
    val seasonStats: Async<SpecialtySeasonStats> = Uninitialized,
    val biggestDayStreak: Async<MaxDayStreak?> = Uninitialized,
    val compareCutoffDate: LocalDate? = null,
    val partialCompareActivityStats: Async<SpecialtyActivityStats> = Uninitialized,
    val partialCompareActionStats: Async<SpecialtyActionStats> = Uninitialized,
    val activityTypeBreakdowns: Async<List<app.records.ActivityTypeBreakdown>> = Uninitialized,
    val pins: List<PinVisit>? = null,
    val pinFocusPoints: List<LocationCoordinate2D> = emptyList(),
    val summary: Async<Any?> = Uninitialized,
    val mostVisitedCountries: Async<Any?> = Uninitialized,
    val posterData: Async<Any?> = Uninitialized,
) : MavericksState
