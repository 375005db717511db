/*
 * Carries one action's timing, speed, distance, altitude and coordinate-bound figures as a JSON
 * body. Each @Json name is the wire key for its property, so renaming a Kotlin property leaves the
 * JSON unchanged.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.Instant
import com.squareup.moshi.JsonClass
import app.records.ActivityType2 as ActionType
import app.records.TimeOfDay

/**
 * generateAdapter = true tells Moshi to use an adapter built from this class. Only calories and
 * trackIds have defaults, so every other key must be present when reading.
 */
@JsonClass(generateAdapter = true)
data class ActionBody(
    @Json(name = "average_speed")
    val averageSpeed: Double,
    @Json(name = "calories")
    val calories: Double? = null,
    @Json(name = "distance")
    val distance: Double,
    @Json(name = "duration")
    val duration: Double,
    @Json(name = "end")
    val end: Instant,
    @Json(name = "max_altitude")
    val maxAltitude: Double,
    @Json(name = "max_lat")
    val maxLat: Double,
    @Json(name = "max_long")
    val maxLong: Double,
    @Json(name = "min_altitude")
    val minAltitude: Double,
    @Json(name = "min_lat")
    val minLat: Double,
    @Json(name = "min_long")
    val minLong: Double,
    @Json(name = "min_speed")
    val minSpeed: Double,
    @Json(name = "number_of_type")
    val numberOfType: Int,
    @Json(name = "start")
    val start: Instant,
    @Json(name = "time_of_day")
    val timeOfDay: TimeOfDay,
    @Json(name = "top_speed")
    val topSpeed: Double,
    @Json(name = "top_speed_location")
    val topSpeedLocation: TopSpeedLocation,
    @Json(name = "track_ids")
    val trackIds: String? = null,
    @Json(name = "type")
    val type: ActionType,
    @Json(name = "vertical")
    val vertical: Double,
    @Json(name = "ascent")
    val ascent: Double,
    @Json(name = "descent")
    val descent: Double,
)
