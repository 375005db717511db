/*
 * Declares the bulk weather payload that Moshi maps from JSON: a generation time, summaries keyed
 * by string, and strings that fall back to a default when absent.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class WeatherBulkResponse(
    @Json(name = "generated_at")
    val generatedAt: Instant,
    @Json(name = "conditions")
    val conditions: Map<String, WeatherSummary>,
    @Json(name = "strings")
    val strings: WeatherStrings = WeatherStrings()
)
