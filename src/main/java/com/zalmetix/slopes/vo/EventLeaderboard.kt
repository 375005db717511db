/*
 * Models a JSON leaderboard object in which only self is required; metric and unit default to
 * null, and the top, friends and neighbors row lists default to empty.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLeaderboard(
    @Json(name = "metric") val metric: String? = null,
    @Json(name = "unit") val unit: String? = null,
    @Json(name = "top") val top: List<EventLeaderboardRow> = emptyList(),
    @Json(name = "self") val self: EventLeaderboardSelf,
    @Json(name = "friends") val friends: List<EventLeaderboardRow> = emptyList(),
    @Json(name = "neighbors") val neighbors: List<EventLeaderboardRow> = emptyList(),
)
