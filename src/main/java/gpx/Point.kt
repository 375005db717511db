/*
 * Holds one track point's coordinate with optional elevation, raw and parsed time, dilution,
 * accuracy, speed and course, plus whether a legacy gps extension appeared.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

data class Point(
    val coordinate: LocationCoordinate2D,
    val elevation: Double?,
    val rawTime: String?,
    val time: Instant?,
    val horizontalDop: Double?,
    val verticalDop: Double?,
    val horizontalAccuracy: Double?,
    val verticalAccuracy: Double?,
    val speed: Double?,
    val course: Double?,
    val hasLegacyGpsExtension: Boolean,
)
