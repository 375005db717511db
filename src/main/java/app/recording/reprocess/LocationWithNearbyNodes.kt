/*
 * Pairs a track point with the points currently counted as near it.
 */
package app.recording.reprocess

import app.altitude.TrackPoint

data class LocationWithNearbyNodes(
    val location: TrackPoint,
    val nearbyLocations: MutableList<TrackPoint>
)
