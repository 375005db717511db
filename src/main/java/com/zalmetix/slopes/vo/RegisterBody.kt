/*
 * Carries the six sign-up fields sent to the server, with each Kotlin property mapped to its
 * lowercase or snake-case JSON key by Moshi annotations.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterBody(
    @Json(name = "firstname")
    val firstName: String,

    @Json(name = "lastname")
    val lastName: String,

    @Json(name = "email")
    val email: String,

    @Json(name = "password")
    val password: String,

    @Json(name = "newsletter")
    val includeNewsletter: Boolean,

    @Json(name = "allow_email_suggestions")
    val allowEmailSuggestions: Boolean,
)
