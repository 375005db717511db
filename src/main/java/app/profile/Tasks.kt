package app.profile

import app.map.util.toPoint
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfMeasurement
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.toLocationCoordinate2D

/**
 * The line measures the route profiles take (Turf's, in metres): a line's length, the point a
 * distance along it, the bearing and the distance between two points; the area a ring encloses.
 */
internal object Tasks {
    fun lineLength(line: LineString): Double = TurfMeasurement.length(line, "meters")

    fun pointAlong(line: LineString, distance: Double): Point = TurfMeasurement.along(line, distance, "meters")

    fun bearingBetween(from: Point, to: Point): Double = TurfMeasurement.bearing(from, to)

    fun distance(from: Point, to: Point, units: String): Double = TurfMeasurement.distance(from, to, units)

    /** The area enclosed by [ring], in square metres (unsigned). */
    fun ringArea(ring: List<Point>): Double = TurfMeasurement.area(Polygon.fromLngLats(listOf(ring)))
}

/** The coordinates as one line, in their order. */
internal fun List<LocationCoordinate2D>.toLineString(): LineString = LineString.fromLngLats(map { it.toPoint() })

internal fun Point.toLocationCoordinate(): LocationCoordinate2D = toLocationCoordinate2D()
