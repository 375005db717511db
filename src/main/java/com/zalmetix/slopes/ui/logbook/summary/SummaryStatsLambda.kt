package com.zalmetix.slopes.ui.logbook.summary

import app.activity.ActivitySummary
import com.zalmetix.slopes.data.activityType
import app.records.ActivityTypeBreakdown
import com.zalmetix.slopes.vo.SimpleSummary
import time.DurationConverter

/**
 * kind selects the computation: 0 sums a feed, 1 delegates, any other value builds rode-with
 * stats; list must hold the element type that branch casts to. Kind 0 (the day overview's
 * activity-type rows) is handled; kind 1 and the rode-with stats
 * throw.
 */
class SummaryStatsLambda(private val list: List<*>, private val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? = when (kind) {
        // Total time outside plus one breakdown per activity
        0 -> {
            // Each activity with its actions' totals, as the view model loads the summaries.
            val feed = list as List<ActivitySummary>
            val feeds = feed.map { it.activity }
            // Each activity adds its end minus start in minutes, so an activity ending before it
            // starts lowers the total.
            val timeOutside = feeds.sumOf { DurationConverter.toMinutes(it.end) - DurationConverter.toMinutes(it.start) }
            val byType = feed
                .map { pair ->
                    val activity = pair.activity
                    // Sport and equipment together form the key, so the same sport with different
                    // equipment gives separate points.
                    val key = activity.activityType
                    SimpleSummary(key, pair.actionSummary.liftTime, pair.actionSummary.runTime)
                }

            // The breakdowns (ActivityTypeBreakdown.build) count in seconds, as the action totals do.
            ActivityTypeBreakdown.build(timeOutside * 60.0, byType)
        }

        else -> throw IllegalArgumentException("SummaryStatsLambda has no kind $kind")
    }
}
