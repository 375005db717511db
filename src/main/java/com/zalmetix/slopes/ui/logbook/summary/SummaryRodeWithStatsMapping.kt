package com.zalmetix.slopes.ui.logbook.summary

import app.slopes.util.ActivityUtils
import app.stats2.StatType
import com.zalmetix.slopes.vo.StatsResponse

/**
 * The people in these stats ranked under every stat type, best first; hasFriends when anyone
 * other than [selfId] is among the friends.
 */
fun StatsResponse.toSummaryRodeWithStats(selfId: String?): SummaryRodeWithStats = SummaryRodeWithStats(
    // ALL and UNKNOWN are no stat of their own (getStatValue has no value for them).
    stats = StatType.values().filter { it != StatType.ALL && it != StatType.UNKNOWN }.associateWith { type ->
        ActivityUtils.rankFriendsByStat(stats, type, friends, selfId)
            .sortedBy { it.rank }
    },
    hasFriends = friends.any { it.id != selfId },
)
