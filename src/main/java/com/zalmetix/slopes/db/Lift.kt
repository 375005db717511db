package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.records.LiftType

/**
 * Row of the lift table: a lift of a resort as a line from its bottom to its top, with the pivots
 * in between (stored as a JSON string, NULL for none).
 */
data class Lift(
  val id: String,
  val name: String,
  val resort: String,
  val type: LiftType,
  val capacity: Long,
  val start_lat: Double,
  val start_long: Double,
  val end_lat: Double,
  val end_long: Double,
  val pivots: List<LocationCoordinate2D>?,
) {
  class Adapter(
    val typeAdapter: ColumnAdapter<LiftType, String>,
    val pivotsAdapter: ColumnAdapter<List<LocationCoordinate2D>, String>,
  )
}
