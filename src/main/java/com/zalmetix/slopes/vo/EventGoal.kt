/*
 * Models a JSON goal object whose five fields, metric, target, unit, show_multiples and
 * is_group_goal, are all required and non-null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventGoal(
    @Json(name = "metric") val metric: String,
    @Json(name = "target") val target: Double,
    @Json(name = "unit") val unit: String,
    @Json(name = "show_multiples") val showMultiples: Boolean,
    @Json(name = "is_group_goal") val isGroupGoal: Boolean,
)
