/*
 * Bundles lifetime statistics into one immutable value: location, top-location, season, activity
 * and action figures, plus resort coordinates and the longest streak.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.LifetimeActionStats
import com.zalmetix.slopes.db.LifetimeActivityStats
import com.zalmetix.slopes.db.LifetimeSeasonStats
import com.zalmetix.slopes.db.LocationStats
import com.zalmetix.slopes.db.TopLocationStats
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Four stats fields are nullable, so consumers must handle their absence; the lists have no null
 * marker and may simply be empty.
 */
data class LifetimeSummary(
    val locationStats: LocationStats?,
    val topLocationStats: List<TopLocationStats>,
    val resortLocations: List<LocationCoordinate2D>,
    val biggestStreak: Int,
    val seasonStats: LifetimeSeasonStats?,
    val activityStats: LifetimeActivityStats?,
    val actionStats: LifetimeActionStats?
)
