/*
 * Password reset request with four required strings; key password_confirmation fills password and
 * key password fills passwordAgain.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordResetBody(
    @Json(name = "email") val email: String,
    @Json(name = "password_confirmation") val password: String,
    @Json(name = "password") val passwordAgain: String,
    @Json(name = "token") val token: String
)
