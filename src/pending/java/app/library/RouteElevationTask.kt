package app.library

import app.profile.RouteProfiles
import app.profile.RouteStats
import app.profile.SlopeDirection
import app.util4.CommonUtils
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
        // Returns null when no lookup covers these coordinates.
        val lookup = CommonUtils.lookupForCoordinates(elevationState.elevationSource, coords) ?: return null
        val profile = RouteProfiles.sampleAlongRoute(coords, lookup::elevationAt) ?: return null
        val altitudes = profile.altitudes
        // Gain and loss use smoothed altitudes, while the peak uses raw ones.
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
        return RouteStats(
            gainM,
            lossM,
            altitudes.max(),
            profile.length,
            direction
        )
    }
}
