package com.zalmetix.slopes.vo

import java.time.Instant

/**
 * Coordinates and start/end times are nullable; only resortId is required.
 */
data class TripDestination(
  val resortId: String,
  val latitude: Double?,
  val longitude: Double?,
  val start: Instant?,
  val end: Instant?
) {
  // Sentinel resort ids for backcountry and unknown locations
  val isBackcountry = resortId == "00000000-0000-0000-0000-000000000000"
  /**
   * Both flags compare resortId against fixed ids, so they are never true together.
   */
  val isUnknown = resortId == "00000000-0000-0000-0000-000000000001"
}
