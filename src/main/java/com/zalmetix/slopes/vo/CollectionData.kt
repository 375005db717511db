/*
 * Holds a collection record read from JSON, with created_at and updated_at mapped to Instant.
 * Notes, hidden, features and role have defaults that apply when their keys are absent; the other
 * six fields are required.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class CollectionData(
    @Json(name="id") val id: String,
    @Json(name="name") val name: String,
    @Json(name="notes") val notes: String? = null,
    @Json(name="hidden") val hidden: Boolean = false,
    @Json(name="created_at") val createdAt: Instant,
    @Json(name="updated_at") val updatedAt: Instant,
    @Json(name="version") val version: String,
    @Json(name="owner") val owner: String,
    @Json(name="features") val features: List<String> = emptyList(),
    @Json(name="role") val role: String? = null,
)
