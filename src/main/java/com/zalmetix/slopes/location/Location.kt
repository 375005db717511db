package com.zalmetix.slopes.location

import java.time.Instant

/**
 * One position fix as the recording pipeline sees it. Values a device does not report read as
 * -1.0 (accuracies, course, speed). Implementations build new instances instead of changing
 * themselves.
 */
interface Location {
    val coordinate: LocationCoordinate2D
    val altitude: Double
    val horizontalAccuracy: Double
    val verticalAccuracy: Double
    val course: Double
    val courseAccuracy: Double
    val speed: Double
    val timestamp: Instant

    /** True when the fix is precise enough to count towards a recording's stats. */
    val isAccurateForStats: Boolean

    /** Ground distance in meters between the two fixes. */
    fun distanceFrom(location: Location): Double

    /** Initial bearing in degrees from the given fix to this one. */
    fun courseFrom(location: Location): Double

    /** Initial bearing in degrees from this fix to the given one. */
    fun courseTo(location: Location): Double

    fun horizontalSpeedFrom(location: Location?): Double

    fun verticalSpeedFrom(location: Location?): Double

    fun updateSpeed(speed: Double): Location

    fun manualSpeedCalculationFrom(location: Location?): Double

    fun subtractingAltitudeOffset(offset: Double): Location
}

/**
 * Builds platform [Location]s from plain values; see [AndroidLocationFactory].
 */
interface LocationFactory {
    fun create(
        coordinate: LocationCoordinate2D,
        altitude: Double,
        horizontalAccuracy: Double,
        verticalAccuracy: Double,
        course: Double,
        courseAccuracy: Double,
        speed: Double,
        timestamp: Instant
    ): Location
}
