/*
 * Shared geodesy helpers for the location package: unit conversions, meters-per-degree scale
 * factors, moving a coordinate by distance and bearing, coordinate normalization, distance,
 * course, midpoint and polygon area. Course between bare coordinates works by wrapping each in a
 * zero-valued Location and reusing AndroidLocationAdapter.courseFrom. Speed composition here is
 * also used by the adapter's manual speed calculation, and the accuracy thresholds feed its
 * isAccurateForStats check.
 */
package com.zalmetix.slopes.location

import java.time.Instant
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Kilometers; distances in meters are divided by 1000 before being scaled by this radius.
 */
private const val EARTH_RADIUS = 6371.01

/**
 * Used as upper bounds: a fix passes only when its reported accuracy is at or below these values.
 */
internal const val MIN_HORIZONTAL_ACCURACY_FOR_STATS = 60.0
internal const val MIN_VERTICAL_ACCURACY_FOR_STATS = 20.0

fun Double.getDegreesToRadians(): Double {
    return this * Math.PI / 180
}

fun Double.getRadiansToDegrees(): Double {
    return this * 180 / Math.PI
}

/**
 * Degrees of latitude per meter at the receiver latitude, the reciprocal of a cosine series for
 * meters per degree. At latitude 0 the series gives about 110574.28 m, so about 9.04e-6 degrees
 * per meter.
 */
fun Double.getMetersToDegreesForLatAtLon(): Double {
    val lat = this.getDegreesToRadians() // the coordinate's latitude

    val m1 = 111132.95255 // meters in one latitude degree
    val m2 = 559.84957
    val m3 = 1.17514
    val m4 = 0.0023

    return 1 / abs(m1 - m2 * cos(2 * lat) + m3 * cos(4 * lat) - m4 * cos(6 * lat))
}

/**
 * Degrees of longitude per meter at the receiver latitude; at 0 the series gives about 111319.49
 * m. Toward the poles cos(lat) nears zero, so the result grows without bound.
 */
fun Double.getMetersToDegreesForLonAtLat(): Double {
    val lat = this.getDegreesToRadians() // the coordinate's latitude

    val m1 = 111412.87733
    val m2 = 93.50412
    val m3 = 0.11774
    
    return 1 / abs(m1 * cos(lat) - m2 * cos(3 * lat) + m3 * cos(5 * lat))
}

/**
 * A Location with every numeric field zero and the current time, for callers that only need
 * coordinates.
 */
val LocationCoordinate2D.emptyLocation: Location
    get() =
        AndroidLocationFactory().create(
            this,
            altitude = 0.0,
            horizontalAccuracy = 0.0,
            verticalAccuracy = 0.0,
            course = 0.0,
            courseAccuracy = 0.0,
            speed = 0.0,
            timestamp = Instant.now()
        )

/**
 * Distance is speed times duration, for example 10 m/s for 5 s moves 50 m.
 */
fun LocationCoordinate2D.coordinateAfterMoving(speed: Double, duration: Double, direction: Double): LocationCoordinate2D {
    return coordinateAfterMoving(speed * duration, direction)
}

/**
 * Destination point on a sphere, with distance in meters and direction in degrees clockwise from
 * north. lat2 below is a colatitude, which is why PI/2 is subtracted back out.
 */
fun LocationCoordinate2D.coordinateAfterMoving(distance: Double, direction: Double): LocationCoordinate2D {

    val lat1 = latitude.getDegreesToRadians()
    val lon1 = longitude.getDegreesToRadians()
    val theta = direction.getDegreesToRadians()

    // First convert to kilometers, then divide by earth radius:
    val dr = (distance / 1000.0) / EARTH_RADIUS

    val lat2 = acos(cos(dr) * cos(PI / 2 - lat1) + sin(PI / 2 - lat1) * sin(dr) * cos(theta))

    val lon2 = asin(sin(dr) * sin(theta) / sin(lat2)) + lon1

    // Convert back to degrees:

    val ret2lat = (PI / 2 - lat2).getRadiansToDegrees()
    val ret2lon = (lon2).getRadiansToDegrees()
    return LocationCoordinate2D(ret2lat, ret2lon)
}

/**
 * Values already in range, or NaN, come back unchanged. Longitude wraps, so 190 becomes -170;
 * latitude folds back over the pole, so 100 becomes 80 via 90 - |190 - 180|.
 */
fun LocationCoordinate2D.normalized(): LocationCoordinate2D {
    if (latitude.isNaN() || longitude.isNaN()) return this
    if ((latitude >= -90 && latitude <= 90) && (longitude >= -180 && longitude <= 180)) return this

    var normalizedLng = (longitude + 180) % 360.0
    if (normalizedLng < 0) normalizedLng += 360.0
    normalizedLng -= 180

    var normalizedLat = (latitude + 90) % 360.0
    if (normalizedLat < 0) normalizedLat += 360.0
    normalizedLat = 90.0 - abs(normalizedLat - 180.0)

    return LocationCoordinate2D(latitude = normalizedLat, longitude = normalizedLng)
}

/**
 * Ellipsoidal distance in meters computed by Android's distanceBetween, which writes into the
 * one-element array.
 */
fun locationCoordinateDistance(coordinate1: LocationCoordinate2D, coordinate2: LocationCoordinate2D): Double {
    val (lat1, lng1) = coordinate1
    val (lat2, lng2) = coordinate2
    val result = FloatArray(1)
    android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, result)
    return result.first().toDouble()
}

fun locationCoordinateCourse(from: LocationCoordinate2D, to: LocationCoordinate2D): Double {
    val fromLocation = from.emptyLocation
    val toLocation = to.emptyLocation
    return toLocation.courseFrom(fromLocation)
}

/**
 * Smallest angle between two bearings: 350 and 10 give 180 - |340 - 180| = 20.
 */
fun locationDegreesDifference(deg1: Double, deg2: Double): Double {
    return 180.0 - abs((abs(deg1 - deg2) % 360) - 180)
}

fun locationSpeedWithHorizontalAndVerticalComponents(horizontalSpeed: Double, verticalSpeed: Double): Double {
    return sqrt(horizontalSpeed.pow(2) + verticalSpeed.pow(2))
}

fun Double.plusVerticalComponent(verticalSpeed: Double): Double {
    return locationSpeedWithHorizontalAndVerticalComponents(this, verticalSpeed)
}

/**
 * Great-circle midpoint; the result's longitude is not wrapped into -180..180.
 */
fun midpointBetweenCoordinates(coordinate1: LocationCoordinate2D, coordinate2: LocationCoordinate2D): LocationCoordinate2D {
    val lat1 = coordinate1.latitude.getDegreesToRadians()
    val lng1 = coordinate1.longitude.getDegreesToRadians()
    val lat2 = coordinate2.latitude.getDegreesToRadians()

    val dLng = (coordinate2.longitude - coordinate1.longitude).getDegreesToRadians()

    val Bx = cos(lat2) * cos(dLng)
    val By = cos(lat2) * sin(dLng)
    val lat3 = atan2(sin(lat1) + sin(lat2), sqrt((cos(lat1) + Bx) * (cos(lat1) + Bx) + By * By))
    val lng3 = lng1 + atan2(By, cos(lat1) + Bx)

    return LocationCoordinate2D(latitude = lat3.getRadiansToDegrees(), longitude = lng3.getRadiansToDegrees())
}

/**
 * Approximates the area of the polygon described by the coordinates on a sphere with the earth's radius
 * (in square kilometers).
 */
fun calculateAreaFromCoordinates(coordinates: List<LocationCoordinate2D>): Double {
    // The modulo closes the ring by pairing the last vertex with the first; an empty list yields
    // 0.
    val length = coordinates.size
    var total = 0.0
    for (i in 0 until length) {
        val j = (i + 1) % length
        val (lat, lng) = coordinates[i]
        total += (lng.getDegreesToRadians() - coordinates[j].longitude.getDegreesToRadians())
            .times(sin(lat.getDegreesToRadians()) + sin(coordinates[j].latitude.getDegreesToRadians()))
            .times(EARTH_RADIUS.pow(2))
    }
    return abs(total / 2.0)
}

/**
 * Calculates the delta between two degrees
 *
 * @param x degrees
 * @param y degrees
 *
 * @return The resolved delta in degrees
 */
fun angularDistanceBetweenDegrees(x: Double, y: Double): Double {
    val diff = abs((x % 360.0) - (y % 360.0))
    return min(diff, 360 - diff)
}
