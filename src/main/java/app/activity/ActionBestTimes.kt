/*
 * Holds six optional best-performance records for an activity, each an untyped pair.
 */
package app.activity

data class ActionBestTimes(
    val topSpeed: Pair<*, *>?,
    val tallestRun: Pair<*, *>?,
    val peakAltitude: Pair<*, *>?,
    val longestRun: Pair<*, *>?,
    val tallestClimb: Pair<*, *>?,
    val longestClimb: Pair<*, *>?,
)
