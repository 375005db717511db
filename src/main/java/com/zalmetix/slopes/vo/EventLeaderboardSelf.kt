/*
 * Holds a leaderboard standing with required progress and optional rank, position and percentile,
 * each defaulting to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventLeaderboardSelf(
    @Json(name = "rank")
    val rank: Int? = null,
    @Json(name = "position")
    val position: Int? = null,
    @Json(name = "progress")
    val progress: Double,
    @Json(name = "percentile")
    val percentile: Int? = null
)
