/*
 * Holds one result row of activity columns, already decoded into typed values such as ZoneOffset,
 * Instant, string lists and model enums.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import java.time.Instant
import java.time.ZoneOffset

/**
 * Its fields have the same names, types and order as SelectStartingBetweenDates, so the generated
 * componentN functions line up too.
 */
data class SelectMostRecent(
    val id: String,
    val center_lat: Double,
    val center_long: Double,
    val time_zone_offset: ZoneOffset,
    val start: Instant,
    val end: Instant,
    val record_end: Instant,
    val record_start: Instant,
    val gps_log_path: String?,
    val image_filename: String?,
    val location_id: List<String>,
    val location_name: List<String>,
    val version: String?,
    val equipment: EquipmentType,
    val sport: Sport,
    val source: TrackSource,
)
