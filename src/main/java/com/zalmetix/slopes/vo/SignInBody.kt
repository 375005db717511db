/*
 * Pairs an email and a password under the JSON keys email and password.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInBody(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
)
