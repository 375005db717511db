/*
 * Data class with an id, a required center latitude and longitude and a ZoneOffset, two Instant
 * pairs (start and end, record_start and record_end), and optional GPS log path, image filename
 * and version. It also holds lists of location ids and names, plus equipment, sport and source
 * values.
 */
package app.db

import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import app.records.SportType
import java.time.Instant
import java.time.ZoneOffset

public data class SelectStartingBetweenDates(
  public val id: String,
  public val center_lat: Double,
  public val center_long: Double,
  public val time_zone_offset: ZoneOffset,
  public val start: Instant,
  public val end: Instant,
  public val record_end: Instant,
  public val record_start: Instant,
  public val gps_log_path: String?,
  public val image_filename: String?,
  public val location_id: List<String>,
  public val location_name: List<String>,
  public val version: String?,
  public val equipment: EquipmentType,
  public val sport: SportType,
  public val source: ActivitySource,
) {
}
