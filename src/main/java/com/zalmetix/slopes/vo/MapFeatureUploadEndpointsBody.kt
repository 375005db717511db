/*
 * Request body pairing a map feature id with asset names, which use the JSON key "assets".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapFeatureUploadEndpointsBody(
    @Json(name = "mapFeatureId")
    val mapFeatureId: String,
    @Json(name = "assets")
    val assetNames: List<String>
)
