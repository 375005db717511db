package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import ra.s_2

/**
 * The list travels under the key "assets", not assetNames. Neither field has a default.
 */
@s_2(generateAdapter = true)
data class MapFeatureUploadEndpointsBody(
    @Json(name = "mapFeatureId")
    val mapFeatureId: String,
    @Json(name = "assets")
    val assetNames: List<String>
)
