package app.activity

import java.time.Instant
import java.time.ZoneOffset

data class TimelineData(
    val start: Instant,
    val end: Instant,
    val zoneOffset: ZoneOffset,
    val topSpeed: Double,
    val minAltitude: Double,
    val maxAltitude: Double,
    val locations: List<List<Coordinate>>,
    val timelineItems: List<TimelineItem>,
    val bestTimes: BestTimes
)
