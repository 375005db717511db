/*
 * Carries a session token and a time zone offset as a two-key JSON object.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenBody(
    @Json(name = "token") val token: String,
    @Json(name = "timezoneoffset") val timeZoneOffset: Int
)
