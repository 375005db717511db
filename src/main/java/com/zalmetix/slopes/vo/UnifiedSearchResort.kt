/*
 * A resort search entry: id and name are required strings, the rest may be null, and only closedOn
 * has a default, which is null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchResort(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "location_name") val locationName: String?,
    @Json(name = "logo_url") val logoUrl: String?,
    @Json(name = "closed_on") val closedOn: String? = null,
)
