/*
 * Holds the top-level weather response and maps its snake_case JSON keys to properties: every
 * section defaults to null when absent, while strings is non-null and defaults to an empty
 * WeatherStrings().
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class WeatherPayload(
    @Json(name = "forecast")
    val forecast: WeatherForecast? = null,
    @Json(name = "conditions_summary")
    val conditionsSummary: WeatherSummary? = null,
    @Json(name = "hourly")
    val hourly: WeatherHourly? = null,
    @Json(name = "rides")
    val rides: WeatherRides? = null,
    @Json(name = "conditions_history")
    val conditionsHistory: WeatherHistory? = null,
    @Json(name = "weather_expires_at")
    val weatherExpiresAt: Instant? = null,
    @Json(name = "strings")
    val strings: WeatherStrings = WeatherStrings(),
)
