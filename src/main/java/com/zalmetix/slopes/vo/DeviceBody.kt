/*
 * Holds three required values, serialized by a Moshi-generated adapter under the JSON names in
 * each @Json annotation.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceBody(
    @Json(name = "token")
    val token: String,
    @Json(name = "timezoneoffset")
    val timeZoneOffset: Int,
    @Json(name = "analytics_id")
    val analyticsId: String
)
