/*
 * Everything needed to draw activities on a map: mapped actions, center, bounds, heading and track
 * points.
 */
package app.activity2

import com.zalmetix.slopes.location.LocationCoordinate2D

data class MapData(
    val mappableActions: List<ActionMappingData>,
    val center: LocationCoordinate2D,
    val bounds: List<LocationCoordinate2D>,
    val idealHeading: Double,
    val locations: List<LocationCoordinate2D>,
)
