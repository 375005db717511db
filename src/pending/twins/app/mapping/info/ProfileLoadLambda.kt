/*
 * Fills the trail bottom sheet with its altitude graph and stats. The drop comes from the
 * altitudes at the route's first and last coordinates, and the graph comes from sampling via
 * computeAltitudeProfile. feature is cast to ResortRouteEvent, so any other feature type throws.
 */
package app.mapping.info

import librarymembers.*
import app.activity2.TempCurve
import app.activity2.TerrainData
import app.resort.GraphData
import app.resort.map.Partial
import app.resort.map.PartialCorrected
import app.resort.map.ResortRouteEvent
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTrailInfoBottomSheetBinding
import com.google.android.gms.internal.measurement.A1_2
import geometry.CoordinateFactory
import kotlin.math.absoluteValue

internal suspend fun TrailInfoView.loadProfile(
    terrainData: TerrainData,
    binding: ViewTrailInfoBottomSheetBinding,
    strokeColor: Int,
) {
    val lastFor = (feature as ResortRouteEvent).coordinates.firstOrNull()?.let { coordinate ->
        TempCurve.altitudeAt(
            resortId = resort.id,
            terrainData = terrainData,
            latitude = coordinate.latitude,
            longitude = coordinate.longitude,
        )
    }
    val ogLast = (feature as ResortRouteEvent).coordinates.lastOrNull()?.let { coordinate ->
        TempCurve.altitudeAt(
            resortId = resort.id,
            terrainData = terrainData,
            latitude = coordinate.latitude,
            longitude = coordinate.longitude,
        )
    }
    // This is the absolute difference of the endpoint altitudes, so 1800 and 1500 give 300. It is
    // null if either altitude is missing.
    val drop = if (lastFor != null && ogLast != null) {
        lastFor.minus(ogLast).absoluteValue
    } else {
        null
    }
    val path = A1_2.N((feature as ResortRouteEvent).coordinates)
    // Without a length, only the drop reaches the stats and the graph is left unchanged.
    val length = CoordinateFactory.length(path) ?: run {
        updateStats(drop, null, null)
        return
    }
    val pathInfo = computeAltitudeProfile(resort.id, terrainData, length, path)
    val explodedLocations = pathInfo.explodedLocations
    val explodedPathForGraph = pathInfo.explodedPathForGraph
    val maxSlope = pathInfo.maxSlope
    val distanceFromStart = pathInfo.distanceFromStart

    // When no sample had an altitude, neither the graph nor the stats are updated.
    if (explodedLocations.isEmpty()) return
    // Missing bounds default to the full route, so a Partial with start 0.2 and no end gives 0.2
    // to 1.0.
    val range = when (val status = status) {
        is Partial -> (status.start ?: 0.0) to (status.end ?: 1.0)
        is PartialCorrected -> (status.start ?: 0.0) to (status.end ?: 1.0)
        else -> 0.0 to 1.0
    }
    binding.altitudeGraph.data = GraphData(
        points = explodedPathForGraph,
        minAlt = explodedLocations.minOf { it.altitude },
        maxAlt = explodedLocations.maxOf { it.altitude },
        travelled = distanceFromStart,
        color = when {
            (feature as ResortRouteEvent).isHighlighted -> R.color.colorPrimary
            else -> strokeColor
        },
        range = range,
    )
    // The drop shown here is the endpoint difference, not the summed drop from pathInfo.
    updateStats(
        drop = drop,
        length = length,
        maxSlope = maxSlope,
    )
}
