/*
 * Uses the same three JSON keys as TrailMap, but every field is nullable, so absent or null values
 * are accepted.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailMapDetail(
    @Json(name = "id") val identifier: String?,
    @Json(name = "thumb_url") val thumbUrl: String?,
    @Json(name = "full_url") val url: String?
)
