package app.geo

import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Distances, bearings and small conversions on coordinates. Distances are in meters on a sphere
 * of the mean earth radius; bearings are degrees clockwise from north.
 */
object GeoUtils {
    private const val EARTH_RADIUS = 6371008.8

    /** Meters per degree of latitude. */
    private const val METERS_PER_DEGREE = EARTH_RADIUS * PI / 180.0

    @JvmStatic
    fun toRadians(degrees: Double): Double = degrees * PI / 180.0

    @JvmStatic
    fun toDegrees(radians: Double): Double = radians * 180.0 / PI

    /** Great-circle (haversine) distance between two coordinates, in meters. */
    @JvmStatic
    fun distance(from: LocationCoordinate2D, to: LocationCoordinate2D): Double {
        val lat1 = toRadians(from.latitude)
        val lat2 = toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLon = toRadians(to.longitude - from.longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * EARTH_RADIUS * asin(sqrt(a.coerceIn(0.0, 1.0)))
    }

    @JvmStatic
    fun distanceBetween(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = distance(from, to)

    @JvmStatic
    fun distanceBetween(from: Point, to: Point): Double =
        distance(LocationCoordinate2D(from.latitude(), from.longitude()), LocationCoordinate2D(to.latitude(), to.longitude()))

    /** Initial bearing from [from] towards [to], 0 to 360 degrees. */
    @JvmStatic
    fun bearing(from: LocationCoordinate2D, to: LocationCoordinate2D): Double {
        val lat1 = toRadians(from.latitude)
        val lat2 = toRadians(to.latitude)
        val dLon = toRadians(to.longitude - from.longitude)
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return normalizeDegrees(toDegrees(atan2(y, x)))
    }

    @JvmStatic
    fun bearingBetween(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = bearing(from, to)

    /** Smallest difference between two bearings, 0 to 180 degrees. */
    @JvmStatic
    fun angleDifference(first: Double, second: Double): Double {
        val difference = abs(first - second) % 360.0
        return if (difference > 180.0) 360.0 - difference else difference
    }

    @JvmStatic
    fun normalizeDegrees(degrees: Double): Double = ((degrees % 360.0) + 360.0) % 360.0

    /** An azimuth in radians (as the orientation sensor gives it) as 0 to 360 degrees. */
    @JvmStatic
    fun normalizeDegrees(radians: Float): Float = normalizeDegrees(toDegrees(radians.toDouble())).toFloat()

    /** The coordinate [distance] meters from [from] along [bearing]. */
    @JvmStatic
    fun offset(from: LocationCoordinate2D, distance: Double, bearing: Double): LocationCoordinate2D {
        val angular = distance / EARTH_RADIUS
        val heading = toRadians(bearing)
        val lat1 = toRadians(from.latitude)
        val lon1 = toRadians(from.longitude)
        val lat2 = asin(sin(lat1) * cos(angular) + cos(lat1) * sin(angular) * cos(heading))
        val lon2 = lon1 + atan2(sin(heading) * sin(angular) * cos(lat1), cos(angular) - sin(lat1) * sin(lat2))
        return normalize(LocationCoordinate2D(toDegrees(lat2), toDegrees(lon2)))
    }

    /** Degrees of longitude per meter at [latitude]. */
    @JvmStatic
    fun longitudeScale(latitude: Double): Double = 1.0 / (METERS_PER_DEGREE * cos(toRadians(latitude)))

    /** Degrees of latitude per meter; the same everywhere on a sphere. */
    @JvmStatic
    fun latitudeScale(longitude: Double): Double = 1.0 / METERS_PER_DEGREE

    /**
     * Wraps the longitude into -180..180. A latitude beyond the poles has no place on the map and
     * becomes NaN, which the caller checks for.
     */
    @JvmStatic
    fun normalize(coordinate: LocationCoordinate2D): LocationCoordinate2D {
        val latitude = if (coordinate.latitude < -90.0 || coordinate.latitude > 90.0) Double.NaN else coordinate.latitude
        var longitude = ((coordinate.longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
        if (longitude == -180.0 && coordinate.longitude > 0) longitude = 180.0
        return LocationCoordinate2D(latitude, longitude)
    }

    @JvmStatic
    fun toPoint(coordinate: LocationCoordinate2D): Point = Point.fromLngLat(coordinate.longitude, coordinate.latitude)

    @JvmStatic
    fun toCoordinate(point: Point): LocationCoordinate2D = LocationCoordinate2D(point.latitude(), point.longitude())

    /** The center of the feature's bounding box. */
    @JvmStatic
    fun center(feature: Feature): Point = TurfMeasurement.center(feature).geometry() as Point

    /** The point [distance] meters along [line], or its end when the line is shorter. */
    @JvmStatic
    fun along(line: LineString, distance: Double): Point = TurfMeasurement.along(line, distance, TurfConstants.UNIT_METERS)

    /** Horizontal and vertical speed (m/s) combined into the speed along the slope. */
    @JvmStatic
    fun combineSpeeds(horizontal: Double, vertical: Double): Double = sqrt(horizontal * horizontal + vertical * vertical)
}
