/*
 * Holds one stored activity row as an immutable value whose snake_case properties mirror the
 * table's columns, with read-only camelCase getters that hand back the same values under other
 * names. The nested Adapter gathers the SQLDelight column adapters that convert the enum, time,
 * offset and list fields to and from the String, Double or Long values the columns hold.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneOffset

/**
 * Generated equals, hashCode and copy cover only these constructor parameters, so the alias
 * getters below never affect equality; ascent and descent default to 0.0 when a caller leaves them
 * out.
 */
data class Activity(
  val id: String,
  val equipment: EquipmentType,
  val is_favorite: Boolean,
  val needs_refresh_on_upgrade: Boolean,
  val peak_altitude: Double,
  val processing: Boolean,
  val source: ActivitySource,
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
  val location_id: List<String>,
  val location_name: List<String>,
  val notes: String?,
  val conditions: List<SnowCondition>,
  val overrides: String?,
  val rode_with: List<String>,
  val version: String?,
  val sport: SportType,
  val altitude_offset: Double,
  val image_filename: String?,
  val source_device: String?,
  val ignored_photos: String?,
  val ascent: Double = 0.0,
  val descent: Double = 0.0
) {
  // The columns under the camel-case names the app's newer code reads them by (app.db.Activity2).
  val isFavorite: Boolean get() = is_favorite
  val needsRefreshOnUpgrade: Boolean get() = needs_refresh_on_upgrade
  val peakAltitude: Double get() = peak_altitude
  val timeZoneOffset: ZoneOffset get() = time_zone_offset
  val centerLat: Double get() = center_lat
  val centerLong: Double get() = center_long
  val recordEnd: Instant get() = record_end
  val recordStart: Instant get() = record_start
  val topSpeed: Double get() = top_speed
  /**
   * A Long build number recording which build processed the activity; needs_refresh_on_upgrade is
   * stored separately and is not derived from it.
   */
  val processedByBuild: Long get() = processed_by_build
  val gpsLogPath: String? get() = gps_log_path
  val locationId: List<String> get() = location_id
  /** The resorts the activity was at (its location ids), as the resort share snapshot reads them. */
  val resortIds: List<String> get() = location_id
  /** The resorts' names, in the order of resortIds. */
  val resortNames: List<String> get() = location_name
  /**
   * Returns the same list object as resortNames, so both names always agree in content and order.
   */
  val locationName: List<String> get() = location_name
  val rodeWith: List<String> get() = rode_with
  val altitudeOffset: Double get() = altitude_offset
  val imageFilename: String? get() = image_filename
  val sourceDevice: String? get() = source_device
  val ignoredPhotos: String? get() = ignored_photos

  /**
   * Only columns whose Kotlin type differs from the stored type get an adapter; the Boolean,
   * Double, Long and String fields need none, and each of the four Instant columns has its own
   * Instant-to-Double adapter.
   */
  public class Adapter(
    public val equipmentAdapter: ColumnAdapter<EquipmentType, String>,
    public val sourceAdapter: ColumnAdapter<ActivitySource, String>,
    public val time_zone_offsetAdapter: ColumnAdapter<ZoneOffset, Long>,
    public val endAdapter: ColumnAdapter<Instant, Double>,
    public val record_endAdapter: ColumnAdapter<Instant, Double>,
    public val record_startAdapter: ColumnAdapter<Instant, Double>,
    public val startAdapter: ColumnAdapter<Instant, Double>,
    public val location_idAdapter: ColumnAdapter<List<String>, String>,
    public val location_nameAdapter: ColumnAdapter<List<String>, String>,
    public val conditionsAdapter: ColumnAdapter<List<SnowCondition>, String>,
    public val rode_withAdapter: ColumnAdapter<List<String>, String>,
    public val sportAdapter: ColumnAdapter<SportType, String>
  )
}
