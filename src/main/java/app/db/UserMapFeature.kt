/*
 * Holds one map feature as RowMapper2 builds it for kinds 0 and 1: required identity text,
 * optional geometry with center and bounds, and Instant timestamps, last_viewed_at optional.
 */
package app.db

import java.time.Instant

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
  val last_viewed_at: Instant?
)
