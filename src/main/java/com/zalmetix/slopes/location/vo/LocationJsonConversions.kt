package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.Location

/**
 * The saved form of a location. Course accuracy is not stored, so a restored location reads it
 * as 0.
 */
fun Location.toJson(): LocationJson = LocationJson(
    coordinate = coordinate,
    altitude = altitude,
    horizontalAccuracy = horizontalAccuracy,
    verticalAccuracy = verticalAccuracy,
    course = course,
    speed = speed,
    timestamp = timestamp
)
