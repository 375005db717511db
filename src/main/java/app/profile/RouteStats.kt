package app.profile

/**
 * Immutable summary of a route's elevation, distance and overall direction.
 */
data class RouteStats(
    val climb: Double,
    val descent: Double,
    val peakAltitude: Double,
    val distance: Double,
    val direction: SlopeDirection
) {
}
