/*
 * Holds one indexed reading: its position under key i, a measurement type under u and a numeric
 * value under v.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.conditions.MeasurementType
import app.conditions.NumericValue

@JsonClass(generateAdapter = true)
data class WeatherParam(
    @Json(name = "i") val index: Int,
    @Json(name = "u") val unit: MeasurementType,
    @Json(name = "v") val value: NumericValue,
)
