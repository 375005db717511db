/*
 * Derives geometry from a Lift's stored coordinates: start and end points, the straight-line
 * length and course between them, and an ordered track. Every property is recomputed on each
 * access, so each read builds new objects.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.locationCoordinateCourse
import com.zalmetix.slopes.location.locationCoordinateDistance

val Lift.start
    get() = LocationCoordinate2D(
        start_lat,
        start_long
    )

val Lift.end
    get() = LocationCoordinate2D(end_lat, end_long)

/**
 * Measures only the direct start-to-end span and ignores pivots, so it can be shorter than the
 * path along the track.
 */
val Lift.length
    get() = locationCoordinateDistance(start, end)

val Lift.course
    get() = locationCoordinateCourse(start, end)

// Start point, then any intermediate pivots, then end point
val Lift.track: List<LocationCoordinate2D>
    get() {
        val coords = mutableListOf<LocationCoordinate2D>()
        coords.add(start)
        // Null pivots are skipped, giving a two-point track.
        pivots?.let { coords.addAll(it) }
        coords.add(end)
        return coords
    }
