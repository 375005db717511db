package app.activity2

import java.time.Instant
import java.time.ZoneOffset

/** Summary values, locations and items of an activity timeline. */
data class TimelineData(
    val start: Instant,
    val end: Instant,
    val zoneOffset: ZoneOffset,
    val topSpeed: Double,
    val minAltitude: Double,
    val maxAltitude: Double,
    val locations: List<ResortActivityTimelineLocation>,
    val timelineItems: List<ResortActivityTimelineItem>,
    val bestTimes: ActionBestTimes,
)
