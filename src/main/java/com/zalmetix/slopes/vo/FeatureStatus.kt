/*
 * Holds a run and lift status snapshot with the Instant it describes; all three fields are
 * required and non-null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class FeatureStatus(
    @Json(name = "status_as_of") val statusAsOf: Instant,
    @Json(name = "runs") val runs: FeatureStatusRuns,
    @Json(name = "lifts") val lifts: FeatureStatusLifts,
)
