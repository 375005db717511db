/*
 * Holds three personal bests: peak altitude, longest run and top speed. Each has its start
 * instant, the zone offset stored with it and an optional resort name.
 */
package app.highlights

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
