/*
 * Pairs a SnowSurface condition with a numeric value, as JSON keys condition and value.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import app.records.SnowSurface

data class SnowConditionValue(
    @Json(name = "condition") val snowCondition: SnowSurface,
    @Json(name = "value") val value: Double
)
