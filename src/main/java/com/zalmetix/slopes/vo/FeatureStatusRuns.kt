/*
 * Holds run counts, a breakdown map from string keys to doubles, and a last status change; only
 * lastChange is nullable.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureStatusRuns(
    @Json(name = "open") val open: Int,
    @Json(name = "total") val total: Int,

    @EmptyArrayAsMap
    @Json(name = "breakdown") val breakdown: Map<String, Double>,

    @Json(name = "last_change") val lastChange: StatusChange?
)
