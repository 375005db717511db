/*
 * Holds one required token string, serialized under the JSON name "googleToken".
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleSignInBody(
    @Json(name = "googleToken")
    val idToken: String
)
