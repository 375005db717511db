package app.event2

data class LeaderboardList(val rows: List<LeaderboardRow>, val gapIndices: Set<Int>) {
    /**
     * Prints as EventLeaderboardList even though the class is LeaderboardList.
     */
    override fun toString(): String = "EventLeaderboardList(rows=$rows, gapIndices=$gapIndices)"
}
