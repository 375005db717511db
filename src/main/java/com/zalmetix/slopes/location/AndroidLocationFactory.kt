package com.zalmetix.slopes.location

import java.time.Instant

/**
 * Android implementation of LocationFactory
 *
 * This factory creates platform-appropriate Location implementations that work with
 * the existing Android location infrastructure while providing a common abstraction
 * for platform-independent code.
 */
class AndroidLocationFactory : LocationFactory {

    override fun create(
        coordinate: LocationCoordinate2D,
        altitude: Double,
        horizontalAccuracy: Double,
        verticalAccuracy: Double,
        course: Double,
        courseAccuracy: Double,
        speed: Double,
        timestamp: Instant
    ): Location {
        // Create base location and set raw properties and then wrap in the universal AndroidLocationAdapter
        val location = android.location.Location("Slopes").apply {
            latitude = coordinate.latitude
            longitude = coordinate.longitude
            this.altitude = altitude
            // Negative inputs mean the value is unknown, so the field is left unset rather than
            // stored as a negative number.
            if (horizontalAccuracy >= 0) { accuracy = horizontalAccuracy.toFloat() }
            if (verticalAccuracy >= 0) { verticalAccuracyMeters = verticalAccuracy.toFloat() }
            if (course >= 0) { bearing = course.toFloat() }
            if (courseAccuracy >= 0) { bearingAccuracyDegrees = courseAccuracy.toFloat() }
            // A negative speed leaves speed unset on the platform location, so it stays absent
            // instead of being recorded as negative.
            if (speed >= 0) { this.speed = speed.toFloat() }
            // Platform time is in epoch milliseconds; sub-millisecond precision of the Instant is
            // dropped here.
            time = timestamp.toEpochMilli()
        }
        return AndroidLocationAdapter(location)
    }
}
