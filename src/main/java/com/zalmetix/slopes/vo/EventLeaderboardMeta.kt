/*
 * Holds leaderboard metadata: a participant count and two Instant timestamps read from snake_case
 * JSON keys. All three are required and none has a default.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class EventLeaderboardMeta(
    @Json(name = "participant_count")
    val participantCount: Int,
    @Json(name = "last_refresh")
    val lastRefresh: Instant,
    @Json(name = "next_refresh")
    val nextRefresh: Instant
)
