/*
 * Holds one activity's values: its center coordinates, zone offset, start, end and record times,
 * optional file names, location lists, version, and its equipment, sport and source.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import java.time.Instant
import java.time.ZoneOffset

data class ActivityBySeasonAndSource(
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
	val location_id: List<*>,
	val location_name: List<*>,
	val version: String?,
	val equipment: EquipmentType,
	val sport: Sport,
	val source: TrackSource,
) {
	/**
	 * Prints the label SelectBySeasonAndSource rather than the class name, and lists every
	 * property in declaration order.
	 */
	override fun toString(): String = "SelectBySeasonAndSource(id=$id, center_lat=$center_lat, center_long=$center_long, time_zone_offset=$time_zone_offset, start=$start, end=$end, record_end=$record_end, record_start=$record_start, gps_log_path=$gps_log_path, image_filename=$image_filename, location_id=$location_id, location_name=$location_name, version=$version, equipment=$equipment, sport=$sport, source=$source)"
}
