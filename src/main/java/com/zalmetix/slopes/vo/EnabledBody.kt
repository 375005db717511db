/*
 * Holds one required flag under the JSON key enabled.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnabledBody(
    @Json(name = "enabled")
    val enabled: Boolean
)
