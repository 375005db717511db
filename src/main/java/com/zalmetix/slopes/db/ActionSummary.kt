/*
 * Bundles run and lift counts, speed, times, totals and calories into one immutable value with
 * generated equality and copy.
 */
package com.zalmetix.slopes.db

data class ActionSummary(
    val avgSpeed: Double,
    val runCount: Long,
    val liftCount: Long,
    val tallestRun: Double,
    val longestRun: Double,
    val runTime: Double,
    val liftTime: Double,
    val totalCalories: Double,
    val totalVertical: Double,
    val totalDistance: Double
)
