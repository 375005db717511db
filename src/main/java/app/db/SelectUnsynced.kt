/*
 * Defines an immutable row shape for an unsynced recording: its centre coordinates, zone offset,
 * two pairs of start and end instants, optional log and image paths, parallel lists of location
 * ids and names, and its sport, equipment and source types.
 */
package app.db

import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import java.time.Instant
import java.time.ZoneOffset

data class SelectUnsynced(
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
  val equipment: SportType2,
  val sport: SportType,
  val source: TrackSource
)
