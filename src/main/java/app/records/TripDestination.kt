/*
 * Resort destination with optional coordinates and an optional start and end time.
 */
package app.records

import java.time.Instant

data class TripDestination(
    val resortId: String,
    val latitude: Double?,
    val longitude: Double?,
    val start: Instant?,
    val end: Instant?
) {
    // Sentinel resort ids
    val isNilResort: Boolean get() = resortId == "00000000-0000-0000-0000-000000000000"
    /**
     * Both sentinel checks compare the whole id string exactly, so any other spelling of the same
     * id does not match.
     */
    val isUnknownResort: Boolean get() = resortId == "00000000-0000-0000-0000-000000000001"
}
