/*
 * Holds aggregate run and lift figures for a summary; the three averages are nullable, while the
 * totals, maxima, times and run count are not.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

data class ActionStats(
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
    val runCount: Long
)
