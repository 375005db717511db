/*
 * Pairs the current user's optional stat with a list of friend stats.
 */
package com.zalmetix.slopes.ui.friends

data class LeaderboardStats(
    val myStat: FriendStat?,
    val stats: List<FriendStat>
)
