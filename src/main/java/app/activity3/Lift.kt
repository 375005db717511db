/*
 * Immutable record of one lift: its id, name, resort, type, capacity, start and end coordinates,
 * and optional pivots.
 */
package app.activity3

import app.model.LiftType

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
  val pivots: List<*>?,
)
