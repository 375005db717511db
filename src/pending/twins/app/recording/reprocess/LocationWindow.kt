/*
 * Keeps a window of track points with their nearby points and trims it as clusters complete.
 * update publishes where a finished cluster ended on subject and drops every window node up to
 * that point. prune drops leading nodes that are no longer within maxDistance of a new location.
 * removeNodes keeps neighbour lists consistent by taking each dropped point out of every node's
 * nearby list.
 */
package app.recording.reprocess

import geo.GeoUtils
import app.altitude.LocationSample
import app.altitude.TrackPoint
import rx.EventSubject

class LocationWindow(
    val minDistance: Double,
    val maxDistance: Double,
    val capacity: Int
) {
    var dirty = false
    val subject = EventSubject<ClusterEnd>()
    val nodes = ArrayList<LocationWithNearbyNodes>()

    fun reset() {
        nodes.clear()
        dirty = false
    }

    fun update(finished: List<LocationWithNearbyNodes>) {
        dirty = false
        val lastNode = finished.lastOrNull()
        // The end is the last nearby point of the last finished node, or that node's own location
        // when it has no neighbours; null when finished is empty, which clears the whole window.
        val end: TrackPoint? = lastNode?.nearbyLocations?.lastOrNull() ?: lastNode?.location

        subject.onNext(ClusterEnd(end))

        val n = nodes
        if (end == null) {
            removeNodes(n.toList())
            return
        }
        // Searching from the back finds the last node located at end; if none matches, lastIndex
        // stays -1, the slice is empty and nothing is removed.
        var lastIndex = -1
        var i = n.size - 1
        while (i >= 0) {
            if (n[i].location == end) {
                lastIndex = i
                break
            }
            i--
        }
        removeNodes(n.slice(0 until lastIndex + 1))
    }

    fun removeNodes(finished: List<LocationWithNearbyNodes>) {
        for (node in finished) {
            for (other in nodes) {
                other.nearbyLocations.remove(node.location)
            }
        }
        nodes.removeAll(finished)
    }

    fun prune(location: TrackPoint) {
        var last = nodes.size
        // Nodes before the first one within maxDistance of location are dropped: if no node is
        // that close, all are dropped, and if the first node is, none.
        for ((i, node) in nodes.withIndex()) {
            if (GeoUtils.distance(
                    (node.location as LocationSample).toCoordinate(),
                    (location as LocationSample).toCoordinate()
                ) < maxDistance
            ) {
                last = i
                break
            }
        }
        if (last <= 0) return
        val finished = nodes.slice(0 until last)
        removeNodes(finished)
    }
}
