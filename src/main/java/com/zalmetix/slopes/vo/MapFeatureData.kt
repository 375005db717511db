/*
 * Holds one map feature as read from JSON. Identity, type, source, name, both timestamps, version
 * and owner are required. Notes, styling, geometry location, bounding box, collections and role
 * are optional. Moshi maps the snake_case keys onto these properties.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Parameters without defaults must come with a non-null value or reading fails. A defaulted
 * parameter whose key is absent takes its declared default, so hidden is false unless given.
 */
@JsonClass(generateAdapter = true)
data class MapFeatureData(
        @Json(name = "id") val id: String,
        @Json(name = "type") val type: String,
        @Json(name = "source") val source: String,
        @Json(name = "name") val name: String,
        @Json(name = "notes") val notes: String? = null,
        @Json(name = "color") val color: String? = null,
        @Json(name = "icon") val icon: String? = null,
        @Json(name = "hidden") val hidden: Boolean = false,
        @Json(name = "created_at") val createdAt: Instant,
        @Json(name = "updated_at") val updatedAt: Instant,
        @Json(name = "version") val version: String,
        @Json(name = "owner") val owner: String,
        @Json(name = "asset_geometry_url") val assetGeometryUrl: String? = null,
        @Json(name = "geometry_version") val geometryVersion: Long? = null,
        @Json(name = "center_lat") val centerLat: Double? = null,
        @Json(name = "center_long") val centerLong: Double? = null,
        @Json(name = "min_lat") val minLat: Double? = null,
        @Json(name = "max_lat") val maxLat: Double? = null,
        @Json(name = "min_long") val minLong: Double? = null,
        @Json(name = "max_long") val maxLong: Double? = null,
        @Json(name = "collections") val collections: List<String>? = null,
        @Json(name = "role") val role: String? = null,
)
