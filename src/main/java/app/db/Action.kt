/*
 * Holds one recorded activity as a plain immutable value: its timing, altitude, speed, distance
 * and bounding-box figures, its time of day and type, and the GPS and track lists attached to it.
 */
package app.db

import app.records.ActivityType2
import app.records.TimeOfDay
import java.time.Instant

/**
 * calories and track_ids are the only nullable fields, and the list fields are untyped (List<*>),
 * so callers must know what the elements are.
 */
data class Action(
    val id: Long,
    val duration: Double,
    val max_alt: Double,
    val min_alt: Double,
    val number_of_type: Long,
    val time_of_day: TimeOfDay,
    val activity: String,
    val avg_speed: Double,
    val calories: Double?,
    val distance: Double,
    val end: Instant,
    val max_lat: Double,
    val max_long: Double,
    val min_lat: Double,
    val min_long: Double,
    val min_speed: Double,
    val start: Instant,
    val top_speed: Double,
    val top_speed_alt: Double,
    val top_speed_lat: Double,
    val top_speed_long: Double,
    val vertical: Double,
    val track_ids: List<*>?,
    val type: ActivityType2,
    val gps_data: List<*>,
    val ascent: Double,
    val descent: Double
)
