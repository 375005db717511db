/*
 * Pairs a required token string with a newsletter flag, serialized as "googleToken" and
 * "newsletter".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleRegisterBody(
    @Json(name = "googleToken")
    val idToken: String,
    @Json(name = "newsletter")
    val includeNewsletter: Boolean
)
