/*
 * Carries one activity's values as an immutable data class: centre coordinates, zone offset,
 * start, end and recording instants, nullable paths and version, location id and name lists, and
 * equipment, sport and source.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

@Suppress("PropertyName")
data class SelectBySeasonAndSource (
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
    val location_id: List<String?>,
    val location_name: List<String?>,
    val version: String?,
    val equipment: EquipmentType,
    val sport: SportType,
    val source: ActivitySource,
)
