package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A request body holding one password, which is required when reading.
 */
@JsonClass(generateAdapter = true)
data class PasswordBody(
    @Json(name = "password")
    val password: String
)
