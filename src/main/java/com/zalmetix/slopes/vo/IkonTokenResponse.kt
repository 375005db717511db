/*
 * Holds a token reply: a required access token, plus an optional refresh token, a lifetime from
 * "expires_in" and a token type.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IkonTokenResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Int?,
    @Json(name = "token_type") val tokenType: String?
)
