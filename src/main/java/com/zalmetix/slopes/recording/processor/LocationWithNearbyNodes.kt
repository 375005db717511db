/*
 * Pairs a location with the locations found near it, in a mutable list so that ClusterDetector can
 * add and remove links in place; toJson converts both parts.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.LocationWithNearbyNodesJson
import com.zalmetix.slopes.location.vo.toJson

data class LocationWithNearbyNodes(
    val location: Location,
    val nearbyLocations: MutableList<Location> = mutableListOf()
) {
    fun toJson(): LocationWithNearbyNodesJson = LocationWithNearbyNodesJson(
        location = location.toJson(),
        nearbyLocations = nearbyLocations.map { it.toJson() }
    )
}
