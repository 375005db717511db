/*
 * Response with unused passes, which default to empty when absent, and nullable pass ranges.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassesResponse(
    @Json(name = "unused_passes")
    val unusedPasses: List<UnusedPass> = emptyList(),
    @Json(name = "pass_ranges")
    val passRanges: List<PassRange>?
)
