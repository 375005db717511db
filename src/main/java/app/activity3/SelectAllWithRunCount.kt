/*
 * Holds one activity record together with its run, climb, vertical and speed totals as an
 * immutable value.
 */
package app.activity3

import app.model.EquipmentType
import app.model.Sport
import java.time.Instant
import java.time.ZoneOffset

/**
 * As a data class, equals, hashCode and copy cover every property, list fields included; trip,
 * gps_log_path, image_filename and notes are the only nullable properties.
 */
public data class SelectAllWithRunCount(
  public val id: String,
  public val locationName: List<String>,
  public val start: Instant,
  public val end: Instant,
  public val time: Double,
  public val record_start: Instant,
  public val record_end: Instant,
  public val time_zone_offset: ZoneOffset,
  public val locationId: List<String>,
  public val equipment: EquipmentType,
  public val sport: Sport,
  public val rode_with: List<String>,
  public val conditions: List<Conditions>,
  public val zoneOffset: ZoneOffset,
  public val isFavorite: Boolean,
  public val season: Long,
  public val trip: String?,
  public val gps_log_path: String?,
  public val image_filename: String?,
  public val distance: Double,
  public val notes: String?,
  public val sumVertical: Double,
  public val runCount: Long,
  public val sumAscent: Double,
  public val climbCount: Long,
  public val topSpeed: Double
)
