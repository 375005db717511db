/*
 * Holds one activity's summary figures: start and end times, distance, duration, speed range,
 * altitude and latitude/longitude bounds, and where the top speed happened.
 */
package app.activity2

import Rd.T0
import app.records.ActivityType2
import app.records.TimeOfDay
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Uses the custom ActionNodeSerializer instead of generated code; trackIDs, ascent and descent
 * default to null, so callers may omit them.
 */
@T0("Action")
@Serializable(with = ActionNodeSerializer::class)
data class ActionNode(
    val avgSpeed: Double,
    val distance: Double,
    val duration: Double,
    val end: ZonedDateTime,
    val maxAlt: Double,
    val maxLat: Double,
    val maxLong: Double,
    val minAlt: Double,
    val minLat: Double,
    val minLong: Double,
    val minSpeed: Double,
    val numberOfType: Int,
    val start: ZonedDateTime,
    val timeOfDay: TimeOfDay,
    val topSpeed: Double,
    val topSpeedAlt: Double,
    val topSpeedLat: Double,
    val topSpeedLong: Double,
    val trackIDs: String? = null,
    val type: ActivityType2,
    val vertical: Double,
    val ascent: Double? = null,
    val descent: Double? = null
)
