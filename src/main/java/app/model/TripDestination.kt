/*
 * Trip destination identified by resort id, with optional coordinates and an optional start and
 * end instant.
 */
package app.model

import java.time.Instant

data class TripDestination(
  val resortId: String,
  val latitude: Double?,
  val longitude: Double?,
  val start: Instant?,
  val end: Instant?,
) {
  /**
   * Both flags are exact string matches computed once at construction, so an id that differs only
   * in letter case will not match.
   */
  val isNilResort = resortId == "00000000-0000-0000-0000-000000000000"
  val isPlaceholderResort = resortId == "00000000-0000-0000-0000-000000000001"
}
