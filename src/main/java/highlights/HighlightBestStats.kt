/*
 * Groups three records (peak altitude, longest run, top speed), each a value with its start
 * instant, zone offset and nullable resort name; an Instant has no zone, so each keeps its own
 * offset.
 */
package highlights

import java.time.Instant
import java.time.ZoneOffset

data class HighlightBestStats(
    val peakAltitude: Double,
    val peakAltitudeStart: Instant,
    val peakAltitudeTimeZoneOffset: ZoneOffset,
    val peakAltitudeResortName: String?,
    val longestRun: Double,
    val longestRunStart: Instant,
    val longestRunTimeZoneOffset: ZoneOffset,
    val longestRunResortName: String?,
    val topSpeed: Double,
    val topSpeedStart: Instant,
    val topSpeedTimeZoneOffset: ZoneOffset,
    val topSpeedResortName: String?
)
