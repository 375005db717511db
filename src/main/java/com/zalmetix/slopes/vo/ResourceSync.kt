/*
 * Pairs a required id string with a required version string in JSON.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSync(
    @Json(name = "id") val id: String,
    @Json(name = "version") val version: String
)
