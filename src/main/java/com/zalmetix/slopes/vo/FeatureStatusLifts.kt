/*
 * Holds the open and total lift counts, plus a last status change that may be null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureStatusLifts(
    @Json(name = "open") val open: Int,
    @Json(name = "total") val total: Int,
    @Json(name = "last_change") val lastChange: StatusChange?
)
