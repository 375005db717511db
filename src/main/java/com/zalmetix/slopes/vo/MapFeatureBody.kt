/*
 * Holds one map feature in the shape of its JSON object, mapping snake_case keys such as
 * created_at and asset_geometry_url onto camelCase properties. Because of JsonClass with
 * generateAdapter, Moshi reads and writes it through MapFeatureBodyJsonAdapter.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The seven properties without defaults must be present in the JSON and non-null. The ten nullable
 * ones default to null and may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class MapFeatureBody(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "source") val source: String,
    @Json(name = "name") val name: String,
    @Json(name = "notes") val notes: String,
    @Json(name = "color") val color: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "hidden") val hidden: Boolean,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "version") val version: String? = null,
    @Json(name = "asset_geometry_url") val assetGeometryUrl: String? = null,
    @Json(name = "center_lat") val centerLat: Double? = null,
    @Json(name = "center_long") val centerLong: Double? = null,
    @Json(name = "min_lat") val minLat: Double? = null,
    @Json(name = "max_lat") val maxLat: Double? = null,
    @Json(name = "min_long") val minLong: Double? = null,
    @Json(name = "max_long") val maxLong: Double? = null
)
