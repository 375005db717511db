/*
 * Holds one activity record as an immutable data class. Enum types carry the sport, the equipment
 * and the track source, java.time types carry the instants and the zone offset, and nullable
 * strings hold the optional text. Being a data class, it gets equality, hashing, copy and
 * componentN from every constructor property.
 */
package app.db

import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import java.time.Instant
import java.time.ZoneOffset

/**
 * The list-valued fields are List<*>, so callers must cast the elements themselves.
 */
data class Activity constructor(
    val id: String,
    val equipment: SportType2,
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
    val location_id: List<*>,
    val location_name: List<*>,
    val notes: String?,
    val conditions: List<*>,
    val overrides: String?,
    val rode_with: List<*>,
    val version: String?,
    val sport: SportType,
    val altitude_offset: Double,
    val image_filename: String?,
    val source_device: String?,
    val ignored_photos: String?,
    val ascent: Double,
    val descent: Double,
)
