/*
 * Gathers the inputs for drawing a map: mappable actions, a center point, bounding coordinates, a
 * preferred heading and locations.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MapData(
    val mappableActions: List<ActionMappingData>,
    val center: LocationCoordinate2D,
    val bounds: List<LocationCoordinate2D>,
    val idealHeading: Double,
    val locations: List<Location>
)
