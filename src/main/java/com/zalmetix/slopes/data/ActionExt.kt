/*
 * Extension helpers over recorded Action rows: lift lookup, best-of statistics, GPS point access,
 * duplicate detection and conversion to an XML node. findBestTimes scans the list once to pick the
 * record-holding actions, then reads each winner's points through the locations extension to
 * attach a timestamp. hasLocations and isSame read the first and last points as start and end.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.cabinet.xml.vo.ActionNode
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.ActionType
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.abs

/**
 * Returns null for non-lift actions; otherwise matches only the first track id, so an action with
 * null or empty track_ids finds no lift.
 */
fun Action.findLift(lifts: List<Lift>): Lift? {
    if (type != ActionType.LIFT) return null

    val trackId = track_ids?.firstOrNull()
    return lifts.find { track -> track.id == trackId }
}

fun List<Action>.findBestTimes(): ActionBestTimes {
    var fastestAction: Action? = null
    var mostVerticalAction: Action? = null
    var highestAction: Action? = null
    var longestAction: Action? = null

    this.forEach { action ->
        if (action.type == ActionType.RUN) {
            // Strict comparisons starting from 0.0 mean ties keep the earliest action and a value
            // of 0 or below is never chosen.
            if ((fastestAction?.top_speed ?: 0.0) < (action.top_speed)) {
                fastestAction = action
            }

            if ((mostVerticalAction?.vertical ?: 0.0) < (action.vertical)) {
                mostVerticalAction = action
            }

            if ((longestAction?.distance ?: 0.0) < (action.distance)) {
                longestAction = action
            }
        }

        // Unlike the three run records, highest altitude is taken from every action type, lifts
        // included.
        if ((highestAction?.max_alt ?: 0.0) < (action.max_alt)) {
            highestAction = action
        }
    }

    val topSpeedLocation = fastestAction?.let {
        val fastestLocation = AndroidLocationFactory().create(
            LocationCoordinate2D(latitude = it.top_speed_lat, longitude = it.top_speed_long),
            it.top_speed_alt,
            0.0,
            0.0,
            0.0,
            0.0,
            it.top_speed,
            Instant.now()
        )

        // The top speed is stored only as coordinates, so its time comes from the recorded point
        // nearest that spot; null if the action has no points.
        it.locations.minByOrNull { it.distanceFrom(fastestLocation) }
    }

    return ActionBestTimes(
        fastest = fastestAction?.let { Pair(topSpeedLocation?.timestamp, it.top_speed) },
        mostVertical = mostVerticalAction?.let { Pair(it.locations.firstOrNull()?.timestamp, it.vertical) },
        highest = highestAction?.let { Pair(it.locations.maxByOrNull { it.altitude }?.timestamp, it.max_alt) },
        longest = longestAction?.let { Pair(it.locations.firstOrNull()?.timestamp, it.distance) }
    )
}

val Action.locations: List<Location>
    get() = this.gps_data

val List<Action>.locations: List<Location>
    get() = this.flatMap { it.locations }.sortedBy { it.timestamp }

val Action.hasLocations: Boolean
    get() {
        if (this.locations.count() < 2) return false

        val start = this.locations.first()
        val end = this.locations.last()

        // Needs at least two points spanning over 20 seconds; points exactly 20 seconds apart give
        // false.
        return Duration.between(start.timestamp, end.timestamp).preciseSeconds > 20.0
    }

/**
 * Two actions count as the same when the types match and both altitudes, the start points and the
 * end points each differ by under 75; an action without points never matches.
 */
fun Action.isSame(other: Action): Boolean {
    return other.type == this.type
            && abs(other.max_alt - this.max_alt) < 75
            && abs(other.min_alt - this.min_alt) < 75
            && other.locations.isNotEmpty()
            && this.locations.isNotEmpty()
            && other.locations.first().distanceFrom(this.locations.first()) < 75
            && other.locations.last().distanceFrom(this.locations.last()) < 75
}

fun Action.toXml(zoneOffset: ZoneOffset) = ActionNode(
    avgSpeed = this.avg_speed,
    distance = this.distance,
    duration = this.duration,
    end = this.end.atZone(zoneOffset),
    maxAlt = this.max_alt,
    maxLat = this.max_lat,
    maxLong = this.max_long,
    minAlt = this.min_alt,
    minLat = this.min_lat,
    minLong = this.min_long,
    minSpeed = this.min_speed,
    numberOfType = Math.toIntExact(this.number_of_type),
    start = this.start.atZone(zoneOffset),
    timeOfDay = this.time_of_day,
    topSpeed = this.top_speed,
    topSpeedAlt = this.top_speed_alt,
    topSpeedLat = this.top_speed_lat,
    topSpeedLong = this.top_speed_long,
    trackIDs = this.track_ids?.joinToString(","),
    type = this.type,
    vertical = this.vertical
)
