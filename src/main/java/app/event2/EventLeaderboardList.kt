/*
 * Pairs leaderboard rows with gapIndices; toString names it EventLeaderboardList rather than
 * LeaderboardList.
 */
package app.event2

import com.zalmetix.slopes.vo.EventLeaderboardRow

data class LeaderboardList(val rows: List<EventLeaderboardRow>, val gapIndices: Set<Int>) {
    override fun toString(): String = "EventLeaderboardList(rows=$rows, gapIndices=$gapIndices)"
}
