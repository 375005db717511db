/*
 * Response to an SOS beacon, with a required poll URL and an optional code.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosBeaconResponse(
    @Json(name = "poll_url") val pollUrl: String,
    @Json(name = "code") val code: String? = null,
)
