/*
 * Maps a code, its name, an activation style and a nullable, default-free list of strings from
 * snake_case JSON keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Code(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "pass_activation_style") val activationStyle: UnusedPass.ActivationStyle,
    @Json(name = "conditional_client_parameters") val conditionalParams: List<String>?,
)
