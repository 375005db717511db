/*
 * Wraps a required list of string ids sent as a JSON object.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdsBody(
    @Json(name = "ids") val ids: List<String>
)
