/*
 * Immutable set of totals, averages, per-season figures and single-best records. avgRunSpeed is
 * the only nullable field, so it can be absent when every other figure is present.
 */
package app.records

data class SummaryStats(
    val totalDays: Long,
    val totalRunVertical: Double,
    val totalRunDistance: Double,
    val totalTime: Double,
    val totalRuns: Long,
    val totalAscent: Double,
    val avgRunVertical: Double,
    val avgRunDistance: Double,
    val avgRunSpeed: Double?,
    val seasonAvgDays: Double,
    val biggestDayStreak: Int,
    val seasonMaxDays: Long,
    val topRunSpeed: Double,
    val tallestRun: Double,
    val longestRun: Double,
    val peakAltitude: Double,
)
