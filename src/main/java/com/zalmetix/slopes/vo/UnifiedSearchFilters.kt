/*
 * Wraps a list of filters read from the JSON key items.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifiedSearchFilters(
    @Json(name = "items")
    val items: List<UnifiedSearchFilter>
)
