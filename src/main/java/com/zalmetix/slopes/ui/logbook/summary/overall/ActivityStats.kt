/*
 * Holds activity and day counts plus a total time figure.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

data class ActivityStats(
    val activityCount: Long,
    val dayCount: Long,
    val totalTime: Double
)
