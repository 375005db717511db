/*
 * Holds one recorded activity as an immutable value: equipment and sport, recorded and displayed
 * start and end instants with a time zone offset, a center point and location, summary figures
 * such as distance, top speed, vertical, ascent and descent, and lists of location ids, names,
 * snow conditions and companions.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import com.zalmetix.slopes.vo.SnowConditionValue
import java.time.Instant
import java.time.ZoneOffset

/**
 * As a data class, equality, hashCode and copy cover every field, so two activities with the same
 * id but any other differing field compare unequal.
 */
data class Activity(
    val id: String,
    val equipment: EquipmentType,
    val is_favorite: Boolean,
    val needs_refresh_on_upgrade: Boolean,
    val peak_altitude: Double,
    val processing: Boolean,
    val source: TrackSource,
    val time_zone_offset: ZoneOffset,
    val season: Long,
    val trip: String?,
    val center_lat: Double,
    val center_long: Double,
    val distance: Double,
    val end: Instant,
    val record_end: Instant,
    val record_start: Instant,
    val start: Instant,
    val top_speed: Double,
    val vertical: Double,
    val processed_by_build: Long,
    val gps_log_path: String?,
    val location: String?,
    val location_id: List<String>,
    val location_name: List<String>,
    val notes: String?,
    val conditions: List<SnowConditionValue>,
    val overrides: String?,
    val rode_with: List<String>,
    val version: String?,
    val sport: Sport,
    val altitude_offset: Double,
    val image_filename: String?,
    val source_device: String?,
    val ignored_photos: String?,
    val ascent: Double,
    val descent: Double,
)
