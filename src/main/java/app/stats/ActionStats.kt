/*
 * Immutable record of totals, maxima and times for runs and climbs; only the three average fields
 * may be null.
 */
package app.stats

data class ActionStats(
    val totalRunDistance: Double,
    val totalRunVertical: Double,
    val tallestRun: Double,
    val longestRun: Double,
    val topRunSpeed: Double,
    val peakAltitude: Double,
    val runTime: Double,
    val liftTime: Double,
    val avgRunSpeed: Double?,
    val avgRunVertical: Double?,
    val avgRunDistance: Double?,
    val runCount: Long,
    val tallestDay: Double,
    val longestDay: Double,
    val climbCount: Long,
    val totalAscent: Double,
    val tallestClimb: Double,
    val longestClimb: Double,
    val climbTime: Double,
)
