/*
 * The search response: optional resort and place pages, filters and attribution text, plus a
 * partial flag; every field has a default, and partial's default is false.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchResult(
    @Json(name = "resorts") val resorts: UnifiedSearchResorts? = null,
    @Json(name = "places") val places: UnifiedSearchPlaces? = null,
    @Json(name = "filters") val filters: UnifiedSearchFilters? = null,
    @Json(name = "attribution") val attribution: String? = null,
    @Json(name = "partial") val partial: Boolean = false,
)
