/*
 * Holds five required values that fromJson hands to ClusterDetector to construct one: nearby-node
 * locations, a clustered flag, a node minimum and two distances.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.recording.processor.ClusterDetector

@JsonClass(generateAdapter = true)
data class ClusterDetectorJson(
    @Json(name = "locations_with_nearby_nodes")
    val locationsWithNearbyNodes: List<LocationWithNearbyNodesJson>,
    @Json(name = "is_clustered")
    val isClustered: Boolean,
    @Json(name = "minimum_nodes_for_cluster_start")
    val minimumNodesForClusterStart: Int,
    @Json(name = "max_distance_considered_nearby_for_nodes")
    val maxDistanceConsideredNearbyForNodes: Double,
    @Json(name = "cluster_termination_distance")
    val clusterTerminationDistance: Double
) {
    /**
     * Passes this whole object to the ClusterDetector constructor; each call builds a new
     * instance.
     */
    fun fromJson(): ClusterDetector = ClusterDetector(this)
}
