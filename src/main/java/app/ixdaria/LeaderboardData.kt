/*
 * Leaderboard result: grouped friend stats plus the list of visits.
 */
package app.ixdaria

import com.zalmetix.slopes.vo.Visit

data class LeaderboardData(val stats: Map<*, *>, val visits: List<Visit>)
