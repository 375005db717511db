package com.zalmetix.slopes.ui.logbook.summary

import app.slopes.util.ActivityUtils
import app.stats2.StatType
import com.zalmetix.slopes.vo.StatsResponse

/**
 * The people in these stats ranked under every stat type, best first; hasFriends when anyone
 * other than [selfId] is among the friends.
 */
fun StatsResponse.toSummaryRodeWithStats(selfId: String?): SummaryRodeWithStats = SummaryRodeWithStats(
    stats = StatType.values().associateWith { type ->
        ActivityUtils.rankFriendsByStat(stats, type, friends, selfId)
            .sortedBy { it.rank }
    },
    hasFriends = friends.any { it.id != selfId },
)
