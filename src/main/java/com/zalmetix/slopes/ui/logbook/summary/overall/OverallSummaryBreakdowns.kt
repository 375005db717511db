/*
 * Turns a list of activities into breakdowns by activity type. It adds up each activity's span
 * from start to end, and runs one action-summary query per activity to collect its lift and run
 * times. The total span and the per-activity summaries are then passed to
 * ActivityTypeBreakdown.build.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import com.zalmetix.slopes.data.activityType
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ext.actionSummary
import com.zalmetix.slopes.time.timeIntervalSince1970
import com.zalmetix.slopes.vo.ActivityTypeBreakdown
import com.zalmetix.slopes.vo.SimpleSummary

fun buildBreakdowns(
    activities: List<Activity>,
    actionQueries: ActionQueries
): List<ActivityTypeBreakdown> {
    val summaries = mutableListOf<SimpleSummary>()
    var totalTime = 0.0

    activities.forEach {
        // Span in timeIntervalSince1970 units; for example, start 100.0 and end 160.0 add 60.0.
        totalTime += it.end.timeIntervalSince1970 - it.start.timeIntervalSince1970
        val actionSummary = actionQueries.actionSummary(it.id).executeAsOne()
        summaries += SimpleSummary(
            it.activityType,
            actionSummary.liftTime, actionSummary.runTime
        )
    }

    // An empty list reaches here with totalTime 0.0 and no summaries.
    return ActivityTypeBreakdown.build(totalTime, summaries)
}
