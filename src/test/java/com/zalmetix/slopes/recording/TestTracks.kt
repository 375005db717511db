package com.zalmetix.slopes.recording

import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import kotlin.math.cos

/**
 * Synthetic ski days for the recording tests: straight lines on a slope near 46°N, one fix every
 * [step] seconds. A lap is a lift ride up (slow, steady climb) and a run down (fast descent).
 */
object TestTracks {
    private const val METERS_PER_DEGREE_LAT = 111_320.0
    private val metersPerDegreeLon = METERS_PER_DEGREE_LAT * cos(Math.toRadians(46.0))

    val base = LocationCoordinate2D(46.0, 7.0)
    const val baseAltitude = 1500.0

    data class Leg(val north: Double, val east: Double, val up: Double, val seconds: Long)

    /** A lift: 1500 m north and 450 m up in 450 s (about 3.5 m/s). */
    val lift = Leg(north = 1500.0, east = 0.0, up = 450.0, seconds = 450)

    /** A run: back down to the base in 150 s (about 11 m/s). */
    val run = Leg(north = -1500.0, east = 0.0, up = -450.0, seconds = 150)

    fun laps(count: Int, start: Instant, step: Long = 5): List<Location> =
        legs(List(count) { listOf(lift, run) }.flatten(), start, step)

    fun legs(legs: List<Leg>, start: Instant, step: Long = 5): List<Location> {
        val result = ArrayList<Location>()
        var north = 0.0
        var east = 0.0
        var up = 0.0
        var time = start
        for (leg in legs) {
            val steps = leg.seconds / step
            val speed = Math.sqrt(leg.north * leg.north + leg.east * leg.east) / leg.seconds
            val course = (Math.toDegrees(Math.atan2(leg.east, leg.north)) + 360.0) % 360.0
            for (i in 1..steps) {
                north += leg.north / steps
                east += leg.east / steps
                up += leg.up / steps
                time = time.plusSeconds(step)
                result.add(fix(north, east, up, speed, course, time))
            }
        }
        return result
    }

    fun fix(north: Double, east: Double, up: Double, speed: Double, course: Double, time: Instant): Location =
        AndroidLocationFactory().create(
            coordinate = LocationCoordinate2D(base.latitude + north / METERS_PER_DEGREE_LAT, base.longitude + east / metersPerDegreeLon),
            altitude = baseAltitude + up,
            horizontalAccuracy = 5.0,
            verticalAccuracy = 3.0,
            course = course,
            courseAccuracy = 5.0,
            speed = speed,
            timestamp = time,
        )
}
