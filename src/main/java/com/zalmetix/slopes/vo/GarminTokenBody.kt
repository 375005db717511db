/*
 * Holds token, secret and verifier as nullable strings, so the JSON may omit any of them.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GarminTokenBody(
    @Json(name = "token") val token: String?,
    @Json(name = "secret") val secret: String?,
    @Json(name = "verifier") val verifier: String?
)
