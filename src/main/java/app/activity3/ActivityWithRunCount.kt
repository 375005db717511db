/*
 * Holds one row of the selectByIdWithRunCount statement in ActivityQuery, whose columns and
 * aliases these properties mirror in order. So time is end minus start, zoneOffset repeats
 * time_zone_offset, sumVertical adds RUN descents, sumAscent adds USER_ASCENT ascents and runCount
 * counts RUN actions.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import java.time.Instant
import java.time.ZoneOffset

/**
 * The three sums arrive as 0 rather than null for an activity without matching actions, because
 * the query wraps each one in coalesce.
 */
data class ActivityWithRunCount(
	val id: String,
	val locationName: List<*>,
	val start: Instant,
	val end: Instant,
	val time: Double,
	val record_start: Instant,
	val record_end: Instant,
	val time_zone_offset: ZoneOffset,
	val locationId: List<*>,
	val equipment: EquipmentType,
	val sport: Sport,
	val rode_with: List<*>,
	val conditions: List<*>,
	val zoneOffset: ZoneOffset,
	val isFavorite: Boolean,
	val season: Long,
	val trip: String?,
	val gps_log_path: String?,
	val image_filename: String?,
	val distance: Double,
	val sumVertical: Double,
	val sumAscent: Double,
	val runCount: Long,
	val topSpeed: Double,
) { override fun toString(): String = "SelectByIdWithRunCount(id=$id, locationName=$locationName, start=$start, end=$end, time=$time, record_start=$record_start, record_end=$record_end, time_zone_offset=$time_zone_offset, locationId=$locationId, equipment=$equipment, sport=$sport, rode_with=$rode_with, conditions=$conditions, zoneOffset=$zoneOffset, isFavorite=$isFavorite, season=$season, trip=$trip, gps_log_path=$gps_log_path, image_filename=$image_filename, distance=$distance, sumVertical=$sumVertical, sumAscent=$sumAscent, runCount=$runCount, topSpeed=$topSpeed)"
}
