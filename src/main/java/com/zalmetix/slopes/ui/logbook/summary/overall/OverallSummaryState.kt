/*
 * Holds the whole view state of the overall summary screen as one immutable Mavericks state. Each
 * loaded value is an Async, so a field can be Uninitialized, loading, a result or a failure.
 * Season, lifetime, comparison and map settings all live in this one object. A change means making
 * a new copy with some fields replaced.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.LifetimeSeasonStats
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.Season
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.vo.ActivityTypeBreakdown
import com.zalmetix.slopes.vo.MapStyle
import java.time.LocalDate

/**
 * Every property has a default, so a no-argument constructor builds a blank state: Async fields
 * Uninitialized, the location list empty, the flags false and the nullables null. The comparison
 * figures come in two ActivityStats and ActionStats pairs, the whole pair and the partial pair,
 * and compareCutoffDate sits next to the partial pair.
 */
data class OverallSummaryState(
    val isSeason: Boolean = false,
    val season: Async<Season> = Uninitialized,
    val allSeasons: Async<List<Season>> = Uninitialized,

    val compareSeason: Season? = null,

    val activities: Async<List<Activity>> = Uninitialized,
    val locationIds: List<String> = emptyList(),
    val resorts: Async<List<Resort>> = Uninitialized,
    val topLocation: Async<TopLocation> = Uninitialized,
    val activityStats: Async<ActivityStats> = Uninitialized,
    val actionStats: Async<ActionStats> = Uninitialized,
    val topSpeedActivity: Async<List<String>> = Uninitialized,
    val tallestRunActivity: Async<List<String>> = Uninitialized,
    val longestRunActivity: Async<List<String>> = Uninitialized,
    val peakAltitudeActivity: Async<List<String>> = Uninitialized,

    val wholeCompareActivityStats: Async<ActivityStats> = Uninitialized,
    val wholeCompareActionStats: Async<ActionStats> = Uninitialized,

    val friends: Async<List<Friend>> = Uninitialized,
    val rodeWithStats: Async<SummaryRodeWithStats> = Uninitialized,
    val seasonStats: Async<LifetimeSeasonStats> = Uninitialized,
    val seasonBiggestDayStreak: Async<Int> = Uninitialized,

    val compareCutoffDate: LocalDate? = null,
    val partialCompareActivityStats: Async<ActivityStats> = Uninitialized,
    val partialCompareActionStats: Async<ActionStats> = Uninitialized,

    val activityTypeBreakdowns: Async<List<ActivityTypeBreakdown>> = Uninitialized,
    val hasPremiumMaps: Boolean = false,
    val mapStyle: MapStyle? = null,
    val mapFollowsDarkMode: Boolean = false,
) : MavericksState
