package app.db

/**
 * Aggregated activity statistics for a season.
 */
data class SeasonActionStats(val totalRunDistance: Double, val totalRunVertical: Double, val tallestRun: Double, val longestRun: Double,
                             val topRunSpeed: Double, val peakAltitude: Double, val runTime: Double, val liftTime: Double, val climbTime: Double, val avgRunSpeed: Double?,
                             val avgRunVertical: Double?, val avgRunDistance: Double?, val runCount: Long, val climbCount: Long, val totalAscent: Double,
                             val tallestClimb: Double, val longestClimb: Double, val tallestDay: Double, val longestDay: Double)
