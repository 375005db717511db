package app.ext

import com.zalmetix.slopes.location.LocationCoordinate2D
import terrain.DemService
import terrain.ElevationLookup

/**
 * The elevations over the bounds of [coordinates], read at zoom 14 (as the route elevation task
 * loads them), or null when there are no coordinates.
 */
suspend fun computeCameraOptions(demService: DemService, coordinates: List<LocationCoordinate2D>): ElevationLookup? {
    if (coordinates.isEmpty()) return null
    return demService.lookupForBounds(
        coordinates.minOf { it.latitude }, coordinates.maxOf { it.latitude },
        coordinates.minOf { it.longitude }, coordinates.maxOf { it.longitude }, 14,
    )
}
