package app.location

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

/**
 * A point of a recording as the map, the timeline editor and the run playback show it: where
 * (null when the point has no coordinate), how fast, how high, when, and whether its marker is
 * hidden.
 */
data class ModeStats(
    val coordinate: LocationCoordinate2D?,
    val speedMps: Double,
    val altitude: Double,
    val timestamp: Instant,
    val isHidden: Boolean,
) {
    /** [timestamp] in seconds since the epoch, with its fraction. */
    val currentTimeSeconds: Double
        get() = timestamp.toEpochMilli() / 1000.0
}
