package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

/**
 * Row of the userMapFeature table: a library item drawn on the map (a pin, a route, an area).
 * geometry is the GeoJSON geometry object without its Feature wrapper; the bounds and centre are
 * derived from it. A row whose version is NULL or empty has not reached the server yet.
 */
data class UserMapFeature(
  val id: String,
  val version: String?,
  val type: String,
  val source: String,
  val name: String,
  val notes: String?,
  val color: String?,
  val icon: String?,
  val hidden: Boolean,
  val owner: String,
  val role: String,
  val geometry: String?,
  val geometry_version: Long?,
  val center_lat: Double?,
  val center_long: Double?,
  val min_lat: Double?,
  val max_lat: Double?,
  val min_long: Double?,
  val max_long: Double?,
  val created_at: Instant,
  val updated_at: Instant,
  val last_viewed_at: Instant?,
) {
  /** The three times as epoch seconds. */
  class Adapter(
    val created_atAdapter: ColumnAdapter<Instant, Double>,
    val updated_atAdapter: ColumnAdapter<Instant, Double>,
    val last_viewed_atAdapter: ColumnAdapter<Instant, Double>,
  )
}
