/*
 * A Moshi-serialized value object with seven JSON fields, where created_at maps to createdAt and
 * version is the only field with a default (null).
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionBody(
    @Json(name="id") val id: String,
    @Json(name="name") val name: String,
    @Json(name="notes") val notes: String,
    @Json(name="hidden") val hidden: Boolean,
    @Json(name="created_at") val createdAt: Long,
    @Json(name="version") val version: String? = null,
    @Json(name="features") val features: List<String>,
)
