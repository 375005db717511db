/*
 * Holds a weather forecast read from JSON: a required timestamp for when the forecast was issued,
 * an optional current Day, a list of outlook Days and an optional UTC offset in seconds. Every Day
 * property except skiDate has a default, so any key missing from the JSON becomes null, an empty
 * list or false. Day values are read from the same JSON through nested adapters.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import app.conditions.ForecastType
import java.time.Instant
import com.squareup.moshi.JsonClass

/**
 * Moshi annotations map each snake_case JSON key to its property. The Kotlin defaults here are
 * what WeatherForecastJsonAdapter's reflective constructor path falls back to when a key is
 * absent.
 */
@JsonClass(generateAdapter = true)
data class WeatherForecast(
    @Json(name = "forecast_openmeteo_as_of")
    val forecastOpenmeteoAsOf: Instant,
    @Json(name = "today")
    val today: Day? = null,
    @Json(name = "outlook")
    val outlook: List<Day> = emptyList(),
    @Json(name = "utc_offset_seconds")
    val utcOffsetSeconds: Int? = null,
) {
    /**
     * One forecast day. skiDate is kept as the raw string from the JSON, not parsed into a date
     * type. When their keys are absent, flags defaults to an empty list and multi to false.
     */
    @JsonClass(generateAdapter = true)
    data class Day(
        @Json(name = "ski_date")
        val skiDate: String,
        @Json(name = "status")
        val status: ForecastType? = null,
        @Json(name = "snow_cm")
        val snowCm: Double? = null,
        @Json(name = "snow_cm_p10")
        val snowCmP10: Double? = null,
        @Json(name = "snow_cm_p90")
        val snowCmP90: Double? = null,
        @Json(name = "snow_cm_overnight")
        val snowCmOvernight: Double? = null,
        @Json(name = "snow_cm_daytime")
        val snowCmDaytime: Double? = null,
        @Json(name = "snow_swe_mm")
        val snowSweMm: Double? = null,
        @Json(name = "rain_mm")
        val rainMm: Double? = null,
        @Json(name = "temp_day_min_c")
        val tempDayMinC: Double? = null,
        @Json(name = "temp_day_max_c")
        val tempDayMaxC: Double? = null,
        @Json(name = "temp_night_min_c")
        val tempNightMinC: Double? = null,
        @Json(name = "temp_night_max_c")
        val tempNightMaxC: Double? = null,
        @Json(name = "temp_base_day_max_c")
        val tempBaseDayMaxC: Double? = null,
        @Json(name = "temp_base_night_min_c")
        val tempBaseNightMinC: Double? = null,
        @Json(name = "freezing_level_min_m")
        val freezingLevelMinM: Double? = null,
        @Json(name = "freezing_level_max_m")
        val freezingLevelMaxM: Double? = null,
        @Json(name = "gust_max_kmh")
        val gustMaxKmh: Double? = null,
        @Json(name = "cloud_cover_mean_day")
        val cloudCoverMeanDay: Int? = null,
        @Json(name = "flags")
        val flags: List<WeatherFlag> = emptyList(),
        @Json(name = "multi")
        val multi: Boolean = false,
        @Json(name = "snow_so_far_cm")
        val snowSoFarCm: Double? = null,
    )
}
