/*
 * Holds a coordinate with a required altitude and time.
 */
package app.gpx

import com.zalmetix.slopes.location.LocationCoordinate2D

import java.time.Instant

data class TrackPoint(
    val coordinate: LocationCoordinate2D,
    val altitude: Double,
    val time: Instant,
)
