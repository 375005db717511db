package com.zalmetix.slopes.db.ext

import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Stores a processed activity under the names the processor-to-activity adapter passes, replacing
 * a stored row with the same id: [rating] is the build that processed it, [resortGroupIds] and
 * [resortGroupNames] the resorts it was recorded at, [overrides] its snow conditions and
 * [importTrace] the segment overrides string; a new activity is neither a favourite nor waiting
 * for processing.
 */
fun ActivityQueries.upsert(
    id: String,
    equipmentType: EquipmentType,
    sportType: SportType,
    isPublic: Boolean,
    maxAltitude: Double,
    altitudeOffset: Double,
    source: ActivitySource,
    utcOffset: ZoneOffset,
    seasonId: Long,
    centerLat: Double,
    centerLong: Double,
    distance: Double,
    end: Instant,
    recordEnd: Instant,
    recordStart: Instant,
    start: Instant,
    topSpeed: Double,
    vertical: Double,
    rating: Long,
    resortGroupIds: List<String>,
    resortGroupNames: List<String>,
    validationId: String?,
    overrides: List<SnowCondition>,
    importTrace: String?,
    notes: String?,
    participants: List<String>,
    summaryNotes: String?,
    sourceDeviceUsed: String?,
    stravaReference: String?,
) {
    insertOrReplace(
        id = id,
        equipment = equipmentType,
        is_favorite = isPublic,
        needs_refresh_on_upgrade = false,
        peak_altitude = maxAltitude,
        processing = false,
        source = source,
        time_zone_offset = utcOffset,
        season = seasonId,
        trip = null,
        center_lat = centerLat,
        center_long = centerLong,
        distance = distance,
        end = end,
        record_end = recordEnd,
        record_start = recordStart,
        start = start,
        top_speed = topSpeed,
        vertical = vertical,
        processed_by_build = rating,
        gps_log_path = validationId,
        location = null,
        location_id = resortGroupIds,
        location_name = resortGroupNames,
        notes = notes,
        conditions = overrides,
        overrides = importTrace,
        rode_with = participants,
        version = summaryNotes,
        sport = sportType,
        altitude_offset = altitudeOffset,
        image_filename = stravaReference,
        source_device = sourceDeviceUsed,
        ignored_photos = null,
        // The day's descent is its vertical (as the 31 -> 32 migration sets it).
        descent = vertical,
    )
}
