/*
 * Holds one user's standing in an event as read from JSON: required progress, activity count and
 * two flags, plus an optional rank and two optional timestamps that default to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class EventUser(
    @Json(name = "progress") val progress: Double,
    @Json(name = "rank") val rank: Int? = null,
    @Json(name = "activity_count") val activityCount: Int,
    @Json(name = "first_qualifying_activity_at") val firstQualifyingActivityAt: Instant? = null,
    @Json(name = "completed_at") val completedAt: Instant? = null,
    @Json(name = "share_location") val shareLocation: Boolean,
    @Json(name = "has_new_activity") val hasNewActivity: Boolean
)
