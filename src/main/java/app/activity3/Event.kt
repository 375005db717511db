/*
 * Holds one event as an immutable value made of scalar, Instant and string fields. As a data class
 * it gets equality, hashing, copy and toString over all thirty properties.
 */
package app.activity3

import java.time.Instant

/**
 * Start and end are kept as raw strings beside the time_is_local flag, while the cutoff and both
 * refresh times are non-null Instants.
 */
public data class Event(
  public val id: String,
  public val version: String?,
  public val title: String,
  public val slug: String,
  public val starts_raw: String,
  public val ends_raw: String,
  public val time_is_local: Boolean,
  public val join_cutoff: Instant,
  public val last_refresh: Instant,
  public val next_refresh: Instant,
  public val logo_url: String?,
  public val header_url: String?,
  public val prizes: String?,
  public val is_private: Boolean,
  public val website_url: String?,
  public val description: String?,
  public val rules: String?,
  public val additional_info: String?,
  public val can_share: Boolean,
  public val event_url: String?,
  public val event_type: String,
  public val sport_scope: String,
  public val equipment_scope: String,
  public val location_sharing_enabled: Boolean,
  public val goal: String?,
  public val group_progress: Double?,
  public val participant_count: Int,
  public val display: String,
  public val eligibility: String?,
  public val user_data: String?,
)
