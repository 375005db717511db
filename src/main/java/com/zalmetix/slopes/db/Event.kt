package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import java.time.Instant

/**
 * Row of the event table. starts_raw and ends_raw stay the zone-less strings the server sent;
 * time_is_local tells how to read them. Scopes, goal, display, eligibility and user data are JSON
 * text.
 */
data class Event(
  val id: String,
  val version: String?,
  val title: String,
  val slug: String,
  val starts_raw: String,
  val ends_raw: String,
  val time_is_local: Boolean,
  val join_cutoff: Instant,
  val last_refresh: Instant,
  val next_refresh: Instant,
  val logo_url: String?,
  val header_url: String?,
  val prizes: String?,
  val is_private: Boolean,
  val website_url: String?,
  val description: String?,
  val rules: String?,
  val additional_info: String?,
  val can_share: Boolean,
  val event_url: String?,
  val event_type: String,
  val sport_scope: String,
  val equipment_scope: String,
  val location_sharing_enabled: Boolean,
  val goal: String?,
  val group_progress: Double?,
  val participant_count: Int,
  val display: String,
  val eligibility: String?,
  val user_data: String?,
) {
  /** The three times as epoch seconds and the participant count as INTEGER. */
  class Adapter(
    val join_cutoffAdapter: ColumnAdapter<Instant, Double>,
    val last_refreshAdapter: ColumnAdapter<Instant, Double>,
    val next_refreshAdapter: ColumnAdapter<Instant, Double>,
    val participant_countAdapter: ColumnAdapter<Int, Long>,
  )
}
