package app.activity.processing

import app.geo.GeoMath
import app.location.Location2
import app.reactive.EventRelay

/**
 * Tracks nearby locations near a moving window of a recording
 */
class NearbyLocationTracker(val spacing: Double, val radius: Double, val maxSize: Int) {

	val updates = EventRelay<NearbyUpdate>()
	val nodes: ArrayList<LocationWithNearbyNodes> = ArrayList()
	var dirty: Boolean = false
		private set

	fun clear() {
		nodes.clear()
		dirty = false
	}

	fun update(locations: List<LocationWithNearbyNodes>) {
		// dirty is cleared on every update, whatever the outcome.
		dirty = false

		// The newest location is the last nearby location of the last node, or that node's own location
		val modifiedLocation = locations.lastOrNull().let { it?.nearbyLocations?.lastOrNull() ?: it?.location }
		val update = NearbyUpdate(modifiedLocation)
		updates.onNext(update)

		val tracked = this.nodes
		// With no newest location, every tracked node is dropped.
		if (modifiedLocation == null) {
			removeNodes(tracked.toList())
			return
		}

		// The node of the modified location and all nodes before it are stale
		val assigned = tracked.indexOfLast { it.location == modifiedLocation } + 1
		removeNodes(tracked.slice(0 until assigned))
	}

	fun removeNodes(nodes: List<LocationWithNearbyNodes>) {
		val updatedList = this.nodes
		for (nearby in nodes) {
			for (other in updatedList) {
				// Removed locations are also stripped from the nearby lists of all tracked nodes.
				other.nearbyLocations.remove(nearby.location)
			}
		}
		updatedList.removeAll(nodes)
	}

	fun trimBeyondRadius(other: Location2) {
		val nodes = this.nodes
		// Drop every node before the first one that lies within the radius
		var assigned = nodes.size
		for ((index, node) in nodes.withIndex()) {
			if (GeoMath.distance(node.location.coordinate(), other.coordinate()) < radius) {
				assigned = index
				break
			}
		}
		if (assigned > 0) {
			removeNodes(nodes.slice(0 until assigned))
		}
	}

}
