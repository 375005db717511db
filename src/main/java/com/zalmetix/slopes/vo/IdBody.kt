/*
 * Wraps a single required string id sent as a JSON object.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdBody(
    @Json(name = "id") val id: String
)
