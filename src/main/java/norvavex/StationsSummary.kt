package norvavex

/**
 * Elevation range in metres over all stations; count is never zero.
 */
data class StationsSummary(
    val count: Int,
    val lowM: Double,
    val highM: Double,
    // null when the chart's stations are in bounds
    val farthestKm: Double?
)
