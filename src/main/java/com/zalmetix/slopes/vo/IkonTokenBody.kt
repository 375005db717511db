/*
 * Carries optional token, secret and verifier strings, each under the JSON key of the same name.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IkonTokenBody(
    @Json(name = "token") val token: String?,
    @Json(name = "secret") val secret: String?,
    @Json(name = "verifier") val verifier: String?
)
