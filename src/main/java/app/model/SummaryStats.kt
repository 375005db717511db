/*
 * Immutable bundle of aggregate totals, averages and records. avgRunSpeed is the only nullable
 * field, so it alone may be missing while the other figures are always present.
 */
package app.model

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
