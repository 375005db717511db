package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.ZoneOffset

/**
 * Row of the trip table. version, invite_url and local_id may be NULL; a trip made on this
 * device keeps its local_id until the server's id replaces its id.
 */
data class Trip(
  val id: String,
  val version: String?,
  val name: String,
  val owner: String,
  val registered: List<String>,
  val destinations: List<TripDestination>,
  val start: Instant,
  val end: Instant,
  val time_zone_offset: ZoneOffset,
  val has_seen: Boolean,
  val invite_url: String?,
  val local_id: String?,
  /**
   * Raw SharingRole value, server-authoritative. Empty until the server establishes one.
   */
  val role: String = "",
) {
  /** Column adapters for the columns SQLite cannot hold as they are. */
  class Adapter(
    val registeredAdapter: ColumnAdapter<List<String>, String>,
    val destinationsAdapter: ColumnAdapter<List<TripDestination>, String>,
    val startAdapter: ColumnAdapter<Instant, Double>,
    val endAdapter: ColumnAdapter<Instant, Double>,
    val time_zone_offsetAdapter: ColumnAdapter<ZoneOffset, Long>,
  )
}
