/*
 * Describes one place in search results. The id, name and coordinate are required. Four nullable
 * fields have no default, so the adapter passes null when they are absent, and the last four
 * default to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchPlace(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "localized_name")
    val localizedName: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "coordinate")
    val coordinate: UnifiedSearchCoordinate,
    @Json(name = "country_code")
    val countryCode: String?,
    @Json(name = "region")
    val region: String?,
    @Json(name = "country_name")
    val countryName: String? = null,
    @Json(name = "bounds")
    val bounds: List<Double>? = null,
    @Json(name = "county")
    val county: String? = null,
    @Json(name = "region_short")
    val regionShort: String? = null
)
