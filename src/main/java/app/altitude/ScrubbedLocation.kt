/*
 * Position, speed and altitude at a target time, plus whether that time fell outside the range.
 */
package app.altitude

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

data class ScrubbedLocation(
    val coordinate: LocationCoordinate2D?,
    val speed: Double,
    val altitude: Double,
    val targetTime: Instant,
    val outsideTimeRange: Boolean,
)
