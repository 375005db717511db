/*
 * Computes a trail card's stats and altitude graph from a loaded elevation lookup. run first finds
 * the facing direction on Dispatchers.Default, then the vertical change from the elevations at the
 * first and last points. Next it samples a profile along the line with AltitudeProfileJob. Finally
 * it fills the graph view and calls back into the sheet's updateStats. It runs inside the sheet's
 * main-scope coroutine, so view writes happen on the main thread while the heavy steps switch
 * dispatchers.
 */
package app.radar

import app.location.LocationFix
import app.map.search.MapSearchState
import app.profile.GraphData
import app.resort.model.Partial
import app.resort.model.PartialCorrected
import app.resort.model.Trail
import app.spans.SpanFormatter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.google.android.gms.internal.measurement.g2_2
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import terrain.ElevationLookup
import app.library.ElevationMapper
import app.profile.AspectCalculator
import app.profile.CompassDirection
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The way the slopes along [trail] face: the dominant aspect of the terrain at its points. */
internal fun computeFacingDirection(trail: Trail, elevationLookup: ElevationLookup): CompassDirection? {
    // Each trail point becomes a terrain point through the elevation sampler. Points with no
    // result are dropped, and the second component of each remaining point is fed to
    // dominantAspect.
    val sampler = ElevationMapper(elevationLookup)
    return AspectCalculator.dominantAspect(trail.lineString.mapNotNull {
        AspectCalculator.terrainPoint(it as LocationCoordinate2D, sampler)?.component2()
    })
}

class TrailStatsLoader(
    private val view: TrailInfoBottomSheetView,
    private val elevationLookup: ElevationLookup,
    private val defaultColor: Int,
    private val binding: ViewTrailInfoBottomSheetBinding,
    private val trailState: MapSearchState,
) {
    suspend fun run() {
        val direction = withContext(Dispatchers.Default) {
            computeFacingDirection(view.feature as Trail, elevationLookup)
        }
        // A missing first or last point, or no elevation at it, leaves altitudeChange null.
        val startAltitude = ((view.feature as Trail).lineString.firstOrNull() as LocationCoordinate2D?)?.let {
            elevationLookup.elevationAt(it.latitude, it.longitude)
        }
        val endAltitude = ((view.feature as Trail).lineString.lastOrNull() as LocationCoordinate2D?)?.let {
            elevationLookup.elevationAt(it.latitude, it.longitude)
        }
        // The difference is taken as an absolute value, so direction of travel does not matter:
        // 2100 at one end and 1750 at the other gives 350.
        val altitudeChange = if (startAltitude != null && endAltitude != null) {
            abs(startAltitude - endAltitude)
        } else null
        val length = g2_2.B(SpanFormatter.toLineString((view.feature as Trail).lineString))
        // When length is null no profile is sampled. The stats are published with no slope and the
        // graph is left unchanged.
        if (length == null) {
            view.updateStats(
                vertical = altitudeChange,
                distance = length,
                slope = null,
                direction = direction,
                vipLocked = false,
            )

            return
        }

        val trail = SpanFormatter.toLineString((view.feature as Trail).lineString)
        val fullPathInfo = withContext(Dispatchers.Default) {
            AltitudeProfileJob(trail, elevationLookup, length).run()
        }
        val locations = fullPathInfo.explodedLocations
        val pathForGraph = fullPathInfo.explodedPathForGraph
        val maxSlope = fullPathInfo.maxSlope
        // This equals length, because profile sampling stops at a distance clamped to the line
        // length.
        val totalLength = fullPathInfo.distanceFromStart

        // If no sample found an elevation, the profile is empty and neither the graph nor the
        // stats are updated.
        if (locations.isNotEmpty()) {
            // Partial statuses limit the graph mask to their start and end, with a missing start
            // becoming 0.0 and a missing end 1.0; every other status masks the whole range.
            val range = when (val status = view.status) {
                is Partial -> Pair(status.start ?: 0.0, status.end ?: 1.0)
                is PartialCorrected -> Pair(status.start ?: 0.0, status.end ?: 1.0)
                else -> Pair(0.0, 1.0)
            }
            // The minimum and maximum come from the raw sampled altitudes, not from the smoothed
            // altitudes inside the graph points.
            val minAltitude = locations.minOf { (it as LocationFix).location.altitude }
            val maxAltitude = locations.maxOf { (it as LocationFix).location.altitude }
            val fillPaintColor = if (
                (view.feature as Trail).isPark
            ) R.color.noSlopeColor else defaultColor

            @Suppress("UNCHECKED_CAST")
            var data = GraphData(
                values = pathForGraph as List<app.profile.GraphPoint>,
                minAltitude = minAltitude,
                maxAltitude = maxAltitude,
                distance = totalLength,
                colorRes = fillPaintColor,
                mask = range,
            )

            // Parks and piste areas show the plain profile. Other trails pass it, along with the
            // sampled locations, through selectCoordinate on the default dispatcher before it
            // reaches the graph.
            binding.altitudeGraphView.data =
                if ((view.feature as Trail).isPark || (view.feature as Trail).pisteArea == "yes") data else withContext(
                    Dispatchers.Default
                ) {
                    trailState.selectCoordinate(
                        view = this@TrailStatsLoader.view,
                        originalGraphData = data,
                        elevationLookup = elevationLookup,
                        updatedPath = locations,
                    )
                }

            view.updateStats(
                vertical = altitudeChange,
                distance = length,
                slope = maxSlope,
                direction = direction,
                vipLocked = false,
            )
        }
    }
}
