/*
 * Account payload serialized by Moshi under the JSON keys named in @Json. Only avatarUrl is
 * nullable, so the other four fields must be present and non-null when decoding.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountBody(
    @Json(name = "email")
    val email: String,
    @Json(name = "firstname")
    val firstName: String,
    @Json(name = "lastname")
    val lastName: String,
    @Json(name = "avatar_url")
    val avatarUrl: String?,
    @Json(name = "allow_email_suggestions")
    val allowEmailSuggestions: Boolean
)
