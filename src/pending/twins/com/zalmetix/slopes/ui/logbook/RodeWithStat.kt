/*
 * Turns per-friend stats into a leaderboard for one chosen stat type. Each Stat is matched to an
 * OnlineFriend by id and its value is read through getValue. Progress and rank are computed
 * against the whole list, and the rows are then sorted highest value first.
 */
package com.zalmetix.slopes.ui.logbook

import com.zalmetix.slopes.ui.util.FriendStatType
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.Stat
import kotlin.math.roundToInt

/**
 * Throws NoSuchElementException if no friend has this stat's id.
 */
fun List<Stat>.mapToRodeWithStat(friendStatType: FriendStatType, friends: List<OnlineFriend>, selfId: String?): List<RodeWithStat> = fold(arrayListOf<RodeWithStat>()) { acc, stat ->
    val friend = friends.first { it.id == stat.id }
    val value = stat.getValue(friendStatType)
    // Recomputed for every stat. For example, values 10, 8, 8 give distinct [10, 8], so both 8s
    // get rank 2 and progress 80.
    val distinct = this.map { it.getValue(friendStatType) }.distinct().sortedDescending()
    // The zero check on this max also avoids 0/0.0, whose NaN would make roundToInt throw.
    val maxValue = maxByOrNull { it.getValue(friendStatType) }
        ?.getValue(friendStatType) ?: 0.0
    // Percentage of the best value among all stats
    val progress = if (maxValue == 0.0) 0 else ((100 * value)/maxValue).roundToInt()
    // Equal values share the same rank
    val rank = distinct.indexOf(value) + 1
    // The self flag is true only for the row whose friend id equals selfId.
    acc.add(
        RodeWithStat(
            friend.id,
            friend.name,
            friend.shortName,
            friend.initials,
            friend.avatarUrl,
            selfId == friend.id,
            friend.hasPremium,
            value,
            progress,
            rank
        )
    )
    acc
}.sortedByDescending { it.value }.toMutableList()

fun Stat.getValue(friendStatType: FriendStatType): Double = when (friendStatType) {
    FriendStatType.RUNS -> runs.toDouble()
    FriendStatType.TIME_ON_RUNS -> timeOnRuns
    FriendStatType.DAYS -> days.toDouble()
    FriendStatType.TOTAL_VERTICAL -> totalVertical
    FriendStatType.TOTAL_DISTANCE -> totalDistance
    FriendStatType.MAX_DAILY_VERTICAL -> maxDailyVertical
    FriendStatType.MAX_DAILY_DISTANCE -> maxDailyDistance
    FriendStatType.TOP_SPEED -> topSpeed
}
