/*
 * Describes one weather-derived flag that Moshi maps from JSON: a trail condition type, its status
 * effect, an integer score, a key, and parameters that default to an empty list.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.conditions.ConditionStatus
import app.conditions.TrailCondition

@JsonClass(generateAdapter = true)
data class WeatherFlag(
    @Json(name = "type")
    val type: TrailCondition,
    @Json(name = "effect")
    val effect: ConditionStatus,
    @Json(name = "score")
    val score: Int,
    @Json(name = "key")
    val key: String,
    @Json(name = "params")
    val params: List<WeatherParam> = emptyList()
)
