package com.zalmetix.slopes.ui.trip

import app.records.ActivityType2
import app.records.ActivityTypeBreakdown
import app.records.SportType
import app.records.SportType2
import com.zalmetix.slopes.vo.SimpleSummary

/**
 * The trip's time per activity type: lift and run times of compatible types share one entry, time
 * the summaries leave uncovered becomes an unknown entry, longest first.
 */
fun ActivityTypeBreakdown.Companion.build(totalDuration: Double, summaries: List<SimpleSummary>): List<ActivityTypeBreakdown> {
    val result = mutableListOf<ActivityTypeBreakdown>()
    for (summary in summaries) {
        val sport = SportType.valueOf(summary.activityType.sportType.name)
        val equipment = SportType2.valueOf(summary.activityType.equipmentType.name)
        for ((kind, time) in listOf(ActivityType2.LIFT to summary.liftTime, ActivityType2.RUN to summary.runTime)) {
            if (time < 1.0) continue
            val i = result.indexOfFirst { it.actionType == kind && it.isCompatible(sport, equipment) }
            if (i >= 0) result[i] = ActivityTypeBreakdown.withDuration(result[i], result[i].duration + time)
            else result.add(ActivityTypeBreakdown(sport, equipment, kind, time))
        }
    }
    val remaining = totalDuration - result.sumOf { it.duration }
    if (remaining >= 1) result.add(ActivityTypeBreakdown(SportType.UNKNOWN, SportType2.UNKNOWN, null, remaining))
    return result.sortedByDescending { it.duration }
}
