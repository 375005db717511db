/*
 * One leaderboard entry with required progress and participant, plus optional rank and position
 * that default to null when missing.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLeaderboardRow(
    @Json(name = "rank")
    val rank: Int? = null,
    @Json(name = "position")
    val position: Int? = null,
    @Json(name = "progress")
    val progress: Double,
    @Json(name = "participant")
    val participant: OnlineFriend
)
