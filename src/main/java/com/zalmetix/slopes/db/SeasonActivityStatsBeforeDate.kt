/*
 * Same fields as SeasonActivityStats, but a separate type, so the two cannot be swapped.
 */
package com.zalmetix.slopes.db

data class SeasonActivityStatsBeforeDate(
    val activityCount: Long,
    val dayCount: Long,
    val totalTime: Double,
)
