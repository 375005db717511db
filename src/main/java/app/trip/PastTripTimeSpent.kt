package app.trip

import app.summary.ActionStats
import com.zalmetix.slopes.ui.logbook.summary.overall.ActivityStats

// The past trip's state holds its stats in the trip screen's types; the time-spent row
// (SummaryTimeSpentItem) reads the same fields from the app.stats types.

fun ActivityStats.toTimeSpentStats(): app.stats.ActivityStats =
    app.stats.ActivityStats(activityCount, dayCount, totalTime)

fun ActionStats.toTimeSpentStats(): app.stats.ActionStats = app.stats.ActionStats(
    totalRunDistance, totalRunVertical, tallestRun, longestRun, topRunSpeed, peakAltitude, runTime, liftTime,
    avgRunSpeed, avgRunVertical, avgRunDistance, runCount, tallestDay, longestDay, climbCount, totalAscent,
    tallestClimb, longestClimb, climbTime,
)
