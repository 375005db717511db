/*
 * Holds the station count, the elevation range in meters and a farthest distance that may be null.
 */
package app.norvavex

data class StationsSummary(
    val count: Int,
    val lowM: Double,
    val highM: Double,
    val farthestKm: Double?,
)
