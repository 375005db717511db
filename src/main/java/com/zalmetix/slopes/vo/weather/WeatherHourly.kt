/*
 * Describes one hourly weather payload: a required day label, an optional timestamp and UTC
 * offset, and a list of per-hour readings whose metrics are almost all nullable. Moshi maps the
 * snake_case keys to properties, and the constructor defaults decide what an absent key becomes.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import util.NamedEnum as JsonEnum

@JsonClass(generateAdapter = true)
data class WeatherHourly(
    @Json(name = "hourly_as_of")
    val hourlyAsOf: Instant? = null,
    @Json(name = "today")
    val today: String,
    @Json(name = "utc_offset_seconds")
    val utcOffsetSeconds: Int? = null,
    @Json(name = "hours")
    val hours: List<Hour> = emptyList(),
) {
    /**
     * Only validAt lacks a default; source falls back to UNKNOWN and every other field to null.
     */
    @JsonClass(generateAdapter = true)
    data class Hour(
        @Json(name = "valid_at")
        val validAt: Instant,
        @Json(name = "source")
        val source: Source = Source.UNKNOWN,
        @Json(name = "temp_c")
        val tempC: Double? = null,
        @Json(name = "temp_base_c")
        val tempBaseC: Double? = null,
        @Json(name = "temp_summit_c")
        val tempSummitC: Double? = null,
        @Json(name = "snow_cm")
        val snowCm: Double? = null,
        @Json(name = "snow_swe_mm")
        val snowSweMm: Double? = null,
        @Json(name = "rain_mm")
        val rainMm: Double? = null,
        @Json(name = "wind_kmh")
        val windKmh: Double? = null,
        @Json(name = "gust_kmh")
        val gustKmh: Double? = null,

        @Json(name = "flags")
        val flags: List<WeatherFlag>? = null,

        @Json(name = "freezing_level_m")
        val freezingLevelM: Double? = null,
        @Json(name = "cloud_cover")
        val cloudCover: Int? = null,
    )

    enum class Source : JsonEnum {
        @Json(name = "analysis")
        ANALYSIS,

        @Json(name = "forecast")
        FORECAST,

        UNKNOWN;
    }
}
