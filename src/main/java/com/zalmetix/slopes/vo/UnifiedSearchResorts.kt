/*
 * A page of resort hits: a required list and an optional next page number that defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchResorts(
    @Json(name = "items") val items: List<UnifiedSearchResort>,
    @Json(name = "next_page") val nextPage: Int? = null,
)
