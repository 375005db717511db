/*
 * Wraps a single MapFeatureData under the JSON key data.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapFeatureResponse(
        @Json(name = "data") val data: MapFeatureData
)
