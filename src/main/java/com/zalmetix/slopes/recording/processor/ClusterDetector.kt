/*
 * Finds where the track stays in one small area by linking each kept slow location to the earlier
 * kept locations within the nearby range. A cluster exists once some location has at least the
 * minimum number of such neighbours. isClustered makes the ClusterStarted and ClusterEnded events
 * alternate. Old locations are removed as the track moves away, so they stop counting toward a
 * cluster.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.location.vo.ClusterDetectorJson
import io.reactivex.subjects.PublishSubject

class ClusterDetector(
    private val minimumNodesForClusterStart: Int = MIN_COUNT_FOR_CLUSTER_START,
    private val maxDistanceConsideredNearbyForNodes: Double = RANGE_FOR_NEARBY,
    private val clusterTerminationDistance: Double = RANGE_TO_TERMINATE_CLUSTER) {

    companion object {
        private const val MAX_CLUSTER_SPEED = 2.5
        private const val MIN_COUNT_FOR_CLUSTER_START = 6
        private const val RANGE_FOR_NEARBY = 30.0
        private const val RANGE_TO_TERMINATE_CLUSTER = 80.0
    }

    val events = PublishSubject.create<Event>()
    private val locationsWithNearbyNodes: MutableList<LocationWithNearbyNodes>
    private var isClustered: Boolean

    constructor(json: ClusterDetectorJson): this(
        minimumNodesForClusterStart = json.minimumNodesForClusterStart,
        maxDistanceConsideredNearbyForNodes = json.maxDistanceConsideredNearbyForNodes,
        clusterTerminationDistance = json.clusterTerminationDistance) {
        // The init block has already emptied the list and cleared the flag, so the restored values
        // are the ones that remain.
        locationsWithNearbyNodes.addAll(json.locationsWithNearbyNodes.map { it.fromJson() })
        isClustered = json.isClustered
    }

    sealed class Event {
        data class ClusterStarted(val location: Location?): Event()
        data class ClusterEnded(val location: Location?): Event()
    }

    init {
        locationsWithNearbyNodes = mutableListOf()
        isClustered = false
    }

    private fun getMeetsClusterRequirements(nodes: LocationWithNearbyNodes): Boolean {
        return nodes.nearbyLocations.size >= minimumNodesForClusterStart
    }

    fun addLocation(location: Location) {
        // While clustered, a fast point is still recorded and ends the cluster no matter how far
        // away it is; while not clustered, it is not recorded and is only used to trim old points.
        if (location.speed > MAX_CLUSTER_SPEED) {
            if (isClustered) {
                val clusters = processNearbyCountsWithNewestLocation(location)
                this.endClusters(clusters)
            } else {
                trimLocationFarFromLocation(location)
            }
            return
        }

        val clusters = processNearbyCountsWithNewestLocation(location)
        val minDistanceToLocation = clusters
            .map { locationCoordinateDistance(it.location.coordinate, location.coordinate) }
            .minOrNull() ?: Double.MAX_VALUE
        // The point is far when no location meets the threshold, or when the closest qualifying
        // location is at least the termination distance away; with the default 80, a point at 85
        // from every qualifying location ends an open cluster.
        val isFarFromClusters = clusters.isEmpty() || minDistanceToLocation >= clusterTerminationDistance

        if (!isFarFromClusters && !isClustered) {
            this.startClusters(clusters)
        } else if (isClustered && isFarFromClusters) {
            this.endClusters(clusters)
        } else if (!isClustered) {
            trimLocationFarFromLocation(location)
        }
    }

    private fun startClusters(clusters: List<LocationWithNearbyNodes>) {
        isClustered = true
        // The start point is the first neighbour recorded for the first qualifying location; the
        // event carries null if that list is empty.
        val location = clusters.firstOrNull()?.nearbyLocations?.firstOrNull()
        this.events.onNext(Event.ClusterStarted(location))
        val locationIndex = locationsWithNearbyNodes.indexOfFirst { it.location == location }
        // An index of 0, or of -1 when the point is not found, removes nothing; for index 3 the
        // slice covers 0 and 1, so index 2 stays.
        if (locationIndex > 0) {
            // Drops the nodes before the cluster start, keeping the one directly preceding it
            this.removeLocations(this.locationsWithNearbyNodes.slice(0 until locationIndex - 1))
        }
    }

    private fun endClusters(clusters: List<LocationWithNearbyNodes>) {
        isClustered = false
        val location = clusters.lastOrNull()?.nearbyLocations?.lastOrNull()
        this.events.onNext(Event.ClusterEnded(location))
        val locationIndex = locationsWithNearbyNodes.indexOfLast { it.location == location }
        // Removes everything up to and including the end point; when that point is null or not in
        // the list, the index is -1 and the range 0..-1 is empty.
        this.removeLocations(locationsWithNearbyNodes.slice(0..locationIndex))
    }

    private fun processNearbyCountsWithNewestLocation(location: Location): List<LocationWithNearbyNodes> {
        val clusters = mutableListOf<LocationWithNearbyNodes>()
        val nodes = LocationWithNearbyNodes(location)
        locationsWithNearbyNodes.forEach {
            val distance = locationCoordinateDistance(it.location.coordinate, nodes.location.coordinate)
            // Links are added in both directions, so the neighbour lists stay symmetric and
            // removeLocations can remove a point from all of them.
            if (distance <= maxDistanceConsideredNearbyForNodes) {
                nodes.nearbyLocations.add(it.location)
                it.nearbyLocations.add(nodes.location)
            }
            // An existing location is checked after it may have gained the new point as a
            // neighbour, so the new point can bring it up to the threshold.
            if (getMeetsClusterRequirements(it)) {
                clusters.add(it)
            }
        }
        locationsWithNearbyNodes.add(nodes)
        if (getMeetsClusterRequirements(nodes)) {
            clusters.add(nodes)
        }
        return clusters
    }

    private fun removeLocations(locations: List<LocationWithNearbyNodes>) {
        // Each removed location is first taken out of every neighbour list, so neighbour counts
        // never include points that are gone.
        locations.forEach { indexToRemove ->
            locationsWithNearbyNodes.forEach { existingIndex ->
                existingIndex.nearbyLocations.remove(indexToRemove.location)
            }
        }
        locationsWithNearbyNodes.removeAll(locations)
    }

    private fun trimLocationFarFromLocation(location: Location) {
        val removalBoundary = locationsWithNearbyNodes.indexOfFirst {
            val distance = locationCoordinateDistance(it.location.coordinate, location.coordinate)
            distance < clusterTerminationDistance
        }
        // Locations before the first one within the termination distance are removed; if that
        // first one is at index 0, or if none is in range (-1), nothing is removed. For distances
        // 120, 95, 40, the first two are removed.
        if (removalBoundary > 0) {
            this.removeLocations(locationsWithNearbyNodes.slice(0 until removalBoundary))
        }
    }

    fun toJson(): ClusterDetectorJson = ClusterDetectorJson(
        locationsWithNearbyNodes = locationsWithNearbyNodes.toList().map { it.toJson() },
        isClustered = isClustered,
        minimumNodesForClusterStart = minimumNodesForClusterStart,
        maxDistanceConsideredNearbyForNodes = maxDistanceConsideredNearbyForNodes,
        clusterTerminationDistance = clusterTerminationDistance
    )
}
