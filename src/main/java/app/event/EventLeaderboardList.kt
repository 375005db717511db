/*
 * Holds untyped leaderboard rows alongside an untyped set of gap indices.
 */
package app.event

data class EventLeaderboardList(
    val rows: List<*>,
    val gapIndices: Set<*>,
)
