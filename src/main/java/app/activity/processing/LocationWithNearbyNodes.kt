/*
 * Pairs a location with a mutable list of locations near it.
 */
package app.activity.processing

import app.location.Location2

data class LocationWithNearbyNodes(val location: Location2, val nearbyLocations: MutableList<Location2>)
