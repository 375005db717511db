/*
 * Holds one page of places. next_page may be absent, in which case nextPage defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchPlaces(
    @Json(name = "items")
    val items: List<UnifiedSearchPlace>,
    @Json(name = "next_page")
    val nextPage: Int? = null
)
