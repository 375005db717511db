package app.radar

import app.library.ElevationMapper
import app.location.LocationFix
import app.map.search.MapSearchState
import app.profile.AspectCalculator
import app.profile.GraphData
import app.profile.RouteProfiles
import app.profile.TerrainPoint
import app.resort.model.Trail
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.atan
import terrain.ElevationLookup

/**
 * The trail's graph with the flat stretches where a skier loses speed marked as warnings: a skier
 * is simulated down the profile (slopes from [originalGraphData], coordinates from [updatedPath]),
 * entering with the speed the resort's other trails (this state's trail statuses) carry into the
 * trail's start; each stretch flatter than a 5% grade that follows steeper ground is checked.
 */
internal suspend fun MapSearchState.selectCoordinate(
    view: TrailInfoBottomSheetView,
    originalGraphData: GraphData,
    elevationLookup: ElevationLookup,
    updatedPath: List<*>,
): GraphData {
    val values = originalGraphData.values
    val route = values.zip(updatedPath) { point, fix -> TerrainPoint(point.distance, point.slope, (fix as LocationFix).coordinate) }
    if (route.size < 2) return originalGraphData
    val interval = (route.last().distance - route.first().distance) / (route.size - 1)
    val sampler = ElevationMapper(elevationLookup)
    val slopeAt: suspend (LocationCoordinate2D) -> Double? = { coordinate ->
        AspectCalculator.terrainPoint(coordinate, sampler)?.component2()?.let { Math.toDegrees(it.slopeRad) }
    }
    val entrySpeed = RouteProfiles.estimateSpeedLoss(view.feature as Trail, trailStatuses?.trails.orEmpty(), interval, slopeAt)
    // The simulation works in squared speeds.
    val speeds = RouteProfiles.simulateSpeeds(route, interval, entrySpeed * entrySpeed, RouteProfiles.turnFactors(route))
    val flatSlope = Math.toDegrees(atan(0.05))
    val warnings = ArrayList<app.profile.GraphWarning>()
    var index = 1
    while (index < route.size) {
        if (route[index].slope <= flatSlope && route[index - 1].slope > flatSlope) {
            var end = index
            while (end + 1 < route.size && route[end + 1].slope <= flatSlope) end++
            RouteProfiles.findFlatSpeedLoss(route, speeds, index, end)?.let(warnings::add)
            index = end
        }
        index++
    }
    return originalGraphData.copy(warnings = warnings)
}
