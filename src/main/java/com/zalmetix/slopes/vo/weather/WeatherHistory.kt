/*
 * Describes a snow and weather history payload as immutable Moshi-mapped classes: a top-level
 * record with an as-of timestamp, a list of day entries and fixed-window totals, where each day
 * may carry a nested model breakdown. @Json binds each property to its snake_case key, and
 * @JsonClass asks code generation for an adapter per class.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.conditions.ForecastType
import java.time.Instant

/**
 * conditionsHistoryAsOf needs the Moshi instance to supply an Instant adapter, today stays an
 * unparsed String, and only days has a default, so a missing days key yields an empty list.
 */
@JsonClass(generateAdapter = true)
data class WeatherHistory(
    @Json(name = "conditions_history_as_of")
    val conditionsHistoryAsOf: Instant,
    @Json(name = "today")
    val today: String,
    @Json(name = "days")
    val days: List<Day> = emptyList(),
    @Json(name = "totals")
    val totals: Totals,
) {
    /**
     * Only skiDate is required; any other field may be absent, leaving null, an empty flag list or
     * false.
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
        @Json(name = "flags")
        val flags: List<WeatherFlag> = emptyList(),
        @Json(name = "multi")
        val multi: Boolean = false,
        @Json(name = "model")
        val model: Model? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Model(
        @Json(name = "snow_cm_overnight")
        val snowCmOvernight: Double? = null,
        @Json(name = "snow_cm_daytime")
        val snowCmDaytime: Double? = null,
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
    )

    /**
     * With no defaults, all four window keys must be present and non-null, or decoding fails.
     */
    @JsonClass(generateAdapter = true)
    data class Totals(
        @Json(name = "3d")
        val threeDay: Double,
        @Json(name = "7d")
        val sevenDay: Double,
        @Json(name = "14d")
        val fourteenDay: Double,
        @Json(name = "30d")
        val thirtyDay: Double,
    )
}
