/*
 * Groups an activity count, day count and total time into one immutable value.
 */
package com.zalmetix.slopes.db

data class SeasonActivityStats(
    val activityCount: Long,
    val dayCount: Long,
    val totalTime: Double,
)
