/*
 * An identifier with thumbnail and full image URLs, all required, mapped to snake_case JSON keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json

data class TrailMap(
    @Json(name = "id") val identifier: String,
    @Json(name = "thumb_url") val thumbUrl: String,
    @Json(name = "full_url") val url: String
)
