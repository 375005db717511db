/*
 * Holds one query result row as an immutable value: an id, start and end instants plus record
 * instants, two zone offsets, list-valued location, companion and condition fields, nullable trip
 * and file paths, and numeric figures named distance, sumVertical, runCount and topSpeed.
 */
package com.zalmetix.slopes.db

import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * As a data class, equals and hashCode compare all twenty-three properties, so two rows whose
 * lists hold equal elements in the same order compare equal.
 */
data class SelectByIdWithRunCount(
    val id: String,
    val locationName: List<String>,
    val start: Instant,
    val end: Instant,
    val time: Double,
    val record_start: Instant,
    val record_end: Instant,
    val time_zone_offset: ZoneOffset,
    val locationId: List<String>,
    val equipment: EquipmentType,
    val sport: SportType,
    val rode_with: List<String>,
    val conditions: List<SnowCondition>,
    val zoneOffset: ZoneOffset,
    val isFavorite: Boolean,
    val season: Long,
    val trip: String?,
    val gps_log_path: String?,
    val image_filename: String?,
    val distance: Double,
    val sumVertical: Double,
    val runCount: Long,
    val topSpeed: Double,
)
