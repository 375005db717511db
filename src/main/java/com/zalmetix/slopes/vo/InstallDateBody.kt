/*
 * Holds one first_install value as a Long for JSON conversion through Moshi.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallDateBody(
    @Json(name = "first_install")
    val firstInstall: Long,
)
