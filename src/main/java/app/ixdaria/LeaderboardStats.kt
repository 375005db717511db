/*
 * Holds an optional own stat alongside the full list of friend stats.
 */
package app.ixdaria

data class LeaderboardStats(val myStat: FriendStat?, val stats: List<FriendStat>)
