package app.activity

import app.location.LocationFix
import java.time.Instant
import java.time.ZoneOffset

/**
 * One timeline (a day or the activities opened together): its bounds and zone, top speed and
 * altitude range, the location fixes in time order, the items (runs, lifts, climbs and the empty
 * stretches between and at both ends) and the best times of its actions.
 */
data class TimelineData(
    val start: Instant,
    val end: Instant,
    val zoneOffset: ZoneOffset,
    val topSpeed: Double,
    val minAltitude: Double,
    val maxAltitude: Double,
    val locations: List<LocationFix>,
    val timelineItems: List<TimeSpan>,
    val bestTimes: ActionBestTimes
)
