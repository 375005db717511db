/*
 * Pairs one LocationJson with a list of LocationJson entries and converts both into a
 * LocationWithNearbyNodes by calling fromJson on every element, copying the nearby list into a
 * mutable list.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.recording.processor.LocationWithNearbyNodes

@JsonClass(generateAdapter = true)
data class LocationWithNearbyNodesJson(
    @Json(name = "location")
    val location: LocationJson,
    @Json(name = "nearby_locations")
    val nearbyLocations: List<LocationJson>,
) {
    fun fromJson(): LocationWithNearbyNodes = LocationWithNearbyNodes(
        location = location.fromJson(),
        nearbyLocations = nearbyLocations.map { it.fromJson() }.toMutableList()
    )
}
