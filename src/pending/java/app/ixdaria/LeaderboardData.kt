package app.ixdaria

/**
 * Grouped friend ranks plus visits; visits is never null here.
 */
data class LeaderboardData(val stats: Map<*, *>, val visits: List<Visit>)
