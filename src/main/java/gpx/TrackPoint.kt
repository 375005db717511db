/*
 * One timed track sample: coordinate, altitude and instant.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

data class TrackPoint(
    val coordinate: LocationCoordinate2D,
    val altitude: Double,
    val time: Instant)
