/*
 * Holds an activity id and a list of asset names, mapped to the JSON keys "activityId" and
 * "assets".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadEndpointsBody(
    @Json(name = "activityId") val activityId: String,
    @Json(name = "assets") val assetNames: List<String>,
)
