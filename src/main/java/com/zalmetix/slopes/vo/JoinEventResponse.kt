/*
 * Wraps a single required EventRegistration read from the JSON key data.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinEventResponse(
    @Json(name = "data") val data: EventRegistration
)
