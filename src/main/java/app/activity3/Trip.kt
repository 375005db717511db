/*
 * Immutable trip record whose data-class equality compares every field; version, invite_url and
 * local_id may be null, and start and end carry a separate offset.
 */
package app.activity3

import java.time.Instant
import java.time.ZoneOffset

data public class Trip(
  val id: String,
  val version: String?,
  val name: String,
  val owner: String,
  val registered: List<String>,
  val destinations: List<app.model.TripDestination>,
  val start: Instant,
  val end: Instant,
  val time_zone_offset: ZoneOffset,
  val has_seen: Boolean,
  val invite_url: String?,
  val local_id: String?,
  val role: String,
)
