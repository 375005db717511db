/*
 * Builds summary statistics for a route line. It converts the line's points to coordinates, loads
 * one elevation lookup covering their bounding box, and samples altitudes along the route. It
 * smooths those altitudes, totals gain and loss, and classifies the slope direction. It returns
 * null for a route with no points or when sampling yields no profile.
 */
package app.library

import app.profile.RouteProfiles
import app.profile.RouteStats
import app.profile.SlopeDirection
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.LineString

class RouteElevationTask(
    private val route: LineString,
    private val elevationState: ElevationState
) : suspend () -> RouteStats? {

    override suspend fun invoke(): RouteStats? {
        val coords = route.coordinates().map { point ->
            LocationCoordinate2D(point.latitude(), point.longitude())
        }
        // An empty route has no bounds to compute, so it returns null before the min/max calls.
        if (coords.isEmpty()) return null
        // The lookup covers the route's bounds at zoom 14 (as the spot's elevation task loads it).
        val lookup = elevationState.elevationSource.lookupForBounds(
            coords.minOf { it.latitude }, coords.maxOf { it.latitude },
            coords.minOf { it.longitude }, coords.maxOf { it.longitude }, 14,
        )
        // The profile supplies both the altitude list and the route length used below.
        val profile = RouteProfiles.sampleAlongRoute(coords, lookup::elevationAt) ?: return null
        @Suppress("UNCHECKED_CAST")
        val altitudes = profile.altitudes as List<Double>
        // Gain and loss are taken from the smoothed altitudes.
        val smoothed = RouteProfiles.smoothAltitudes(altitudes)
        val (gainM, lossM) = RouteProfiles.elevationGainAndLoss(smoothed)
        val (climb, descent) = RouteProfiles.elevationGainAndLoss(smoothed)
        val larger = maxOf(climb, descent)
        // Small or balanced climbs and descents count as both directions
        val direction = if (larger < 10.0) {
            SlopeDirection.BOTH
        } else if (minOf(climb, descent) >= larger * 0.35) {
            SlopeDirection.BOTH
        } else if (climb > descent) {
            SlopeDirection.UPHILL
        } else {
            SlopeDirection.DOWNHILL
        }
        // The maximum altitude comes from the raw sampled altitudes, not the smoothed ones.
        return RouteStats(
            gainM,
            lossM,
            altitudes.max(),
            profile.length,
            direction
        )
    }
}
