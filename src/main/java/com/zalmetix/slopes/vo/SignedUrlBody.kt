/*
 * Holds a URL read from the JSON key signed_url, with an empty-string default.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrlBody(
    @Json(name = "signed_url")
    val signedUrl: String = "",
)
