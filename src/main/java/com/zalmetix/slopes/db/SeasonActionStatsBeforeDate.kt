/*
 * Bundles run totals, maxima, times and averages with a run count into one immutable value.
 */
package com.zalmetix.slopes.db

/**
 * Only the three averages are nullable; every other field must be supplied.
 */
data class SeasonActionStatsBeforeDate(
    val totalRunDistance: Double,
    val totalRunVertical: Double,
    val tallestRun: Double,
    val longestRun: Double,
    val topRunSpeed: Double,
    val peakAltitude: Double,
    val runTime: Double,
    val liftTime: Double,
    val avgRunSpeed: Double?,
    val avgRunVertical: Double?,
    val avgRunDistance: Double?,
    val runCount: Long,
)
