/*
 * Holds aggregate run and lift figures for a span of dates as one immutable value.
 */
package com.zalmetix.slopes.db

/**
 * Only the three averages are nullable; the totals, maxima and count are not.
 */
data class ActionStatsBetweenDates(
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
