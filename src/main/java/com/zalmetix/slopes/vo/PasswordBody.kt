package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A request body holding a new password and the account's current one, both required when reading.
 */
@JsonClass(generateAdapter = true)
data class PasswordBody(
    @Json(name = "password")
    val password: String,
    @Json(name = "current_password")
    val currentPassword: String
)
