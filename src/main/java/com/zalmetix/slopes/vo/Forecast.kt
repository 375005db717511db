/*
 * Holds one forecast entry for a date, split into day and night halves, each with a depth, a
 * precipitation type and a temperature; the @Json names map the snake_case keys.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.ZonedDateTime
import app.records.PrecipitationType

/**
 * Only the two precipitation types are nullable, and no property has a default, so every other key
 * must carry a non-null value to build an instance.
 */
data class Forecast(
    @Json(name = "date")
    val date: ZonedDateTime,
    @Json(name = "day_name")
    val dayName: String,
    @Json(name = "day_depth")
    val dayDepth: Double,
    @Json(name = "day_type")
    val dayType: PrecipitationType?,
    @Json(name = "day_temp")
    val dayTemp: Double,
    @Json(name = "night_depth")
    val nightDepth: Double,
    @Json(name = "night_type")
    val nightType: PrecipitationType?,
    @Json(name = "night_temp")
    val nightTemp: Double,
)
