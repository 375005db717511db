/*
 * Models one stored action row with its timing, altitude, speed, bounding coordinates and GPS
 * track. The nested Adapter holds the column adapters that turn its non-primitive fields into
 * database values and back.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant

/**
 * Only calories and track_ids may be null. Ascent and descent default to 0.0 when a caller leaves
 * them out.
 */
data class Action(
  val id: Long,
  val duration: Double,
  val max_alt: Double,
  val min_alt: Double,
  val number_of_type: Long,
  val time_of_day: ActionTimeOfDay,
  val activity: String,
  val avg_speed: Double,
  val calories: Double?,
  val distance: Double,
  val end: Instant,
  val max_lat: Double,
  val max_long: Double,
  val min_lat: Double,
  val min_long: Double,
  val min_speed: Double,
  val start: Instant,
  val top_speed: Double,
  val top_speed_alt: Double,
  val top_speed_lat: Double,
  val top_speed_long: Double,
  val vertical: Double,
  val track_ids: List<String>?,
  val type: ActionType,
  val gps_data: List<Location>,
  val ascent: Double = 0.0,
  val descent: Double = 0.0
) {
  /**
   * Each adapter maps a field to its stored form. Instants are stored as Double, the enums and the
   * track id list as String, and GPS locations as ByteArray.
   */
  class Adapter(
    val time_of_dayAdapter: ColumnAdapter<ActionTimeOfDay, String>,
    val endAdapter: ColumnAdapter<Instant, Double>,
    val startAdapter: ColumnAdapter<Instant, Double>,
    val track_idsAdapter: ColumnAdapter<List<String>, String>,
    val typeAdapter: ColumnAdapter<ActionType, String>,
    val gps_dataAdapter: ColumnAdapter<List<Location>, ByteArray>
  )
}
