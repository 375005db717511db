/*
 * Describes one location log entry: a URL, a start time as a Long and an activity that may be
 * null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationLog(
    @Json(name = "url") val url: String,
    @Json(name = "start") val start: Long,
    @Json(name = "activity") val activity: ActivityResponse?,
)
