/*
 * Holds one stored flag read from the JSON key stored, false when absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosStatusResponse(
    @Json(name = "stored")
    val stored: Boolean = false
)
