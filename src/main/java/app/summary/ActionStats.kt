/*
 * Holds aggregated run, lift and climb statistics as immutable data-class values; only the three
 * averages are nullable, and the run and climb counts are Long.
 */
package app.summary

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
    val climbTime: Double
)
