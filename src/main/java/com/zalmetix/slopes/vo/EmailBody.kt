/*
 * Holds one required email address, written under the JSON key email.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailBody(
    @Json(name = "email")
    val email: String
)
