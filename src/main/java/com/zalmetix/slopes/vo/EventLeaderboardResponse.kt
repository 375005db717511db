/*
 * Wraps a leaderboard with its metadata and a map of string links, which defaults to empty when
 * absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLeaderboardResponse(
    @Json(name = "data")
    val data: EventLeaderboard,
    @Json(name = "meta")
    val meta: EventLeaderboardMeta,
    @Json(name = "links")
    val links: Map<String, String> = emptyMap()
)
