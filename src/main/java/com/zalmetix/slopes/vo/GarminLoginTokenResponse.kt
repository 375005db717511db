/*
 * Holds a token and its secret, both non-null, mapped from keys token and token_secret.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GarminLoginTokenResponse(
    @Json(name = "token") val token: String,
    @Json(name = "token_secret") val tokenSecret: String
)
