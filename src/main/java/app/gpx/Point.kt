package app.gpx

import com.zalmetix.slopes.location.LocationCoordinate2D

import java.time.Instant

/**
 * Elevation falls back to geoidheight when "ele" is absent or not numeric.
 */
internal data class Point(
    val coordinate: LocationCoordinate2D,
    val elevation: Double?,
    /** Unparsed time text of the point. */
    val rawTime: String?,
    val time: Instant?,
    val horizontalDop: Double?,
    val verticalDop: Double?,
    /** Best-effort horizontal accuracy, where available. */
    val horizontalAccuracy: Double?,
    /** Best-effort vertical accuracy, where available. */
    val verticalAccuracy: Double?,
    /** Best-effort instantaneous speed in meters per second, where available. */
    val speed: Double?,
    /** Best-effort course, where available. */
    val course: Double?,
    val hasLegacyGpsExtension: Boolean,
)
