package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The chart is optional, so an absent or null "norvavex_chart" gives a payload without one.
 */
@JsonClass(generateAdapter = true)
data class WeatherNorvavexChartPayload(
    @Json(name = "norvavex_chart")
    val norvavexChart: WeatherNorvavexChart? = null
)
