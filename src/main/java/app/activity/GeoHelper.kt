/*
 * Geometry helpers for routes and map features: interpolatePoint finds the point a given distance
 * along a polyline, bounds reduces coordinates to a south/north/west/east box, and
 * formatCoordinate renders one coordinate as text. The functions share no state.
 */
package app.activity

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Point

object GeoHelper {
    val geometryTypes = setOf("Point", "LineString", "Polygon")

    /** Point at [distance] along [points], where [cumulativeDistances] holds each point's distance from the start. */
    fun interpolatePoint(
        points: List<Point>,
        cumulativeDistances: DoubleArray,
        distance: Double,
    ): Point {
        // cumulativeDistances must be ascending and the same length as points. For example,
        // distances [0, 100, 300] and distance 200 give upperIndex 2, lowerIndex 1 and fraction
        // 0.5, which is the midpoint of points 1 and 2.
        val upperIndex = cumulativeDistances.indexOfFirst { it >= distance }
        // A distance past the end gives the last point, and one at or before the first entry gives
        // the first point.
        if (upperIndex < 0) return points.last()
        if (upperIndex == 0) return points.first()
        val lowerIndex = upperIndex - 1
        val segmentDistance = cumulativeDistances[upperIndex] - cumulativeDistances[lowerIndex]
        // Repeated cumulative distances would make this a division by zero, so the lower point is
        // returned instead.
        if (segmentDistance <= 0.0) return points[lowerIndex]
        val fraction = (distance - cumulativeDistances[lowerIndex]) / segmentDistance
        val lower = points[lowerIndex]
        val upper = points[upperIndex]
        val longitude = lower.longitude() + fraction * (upper.longitude() - lower.longitude())
        val latitude = lower.latitude() + fraction * (upper.latitude() - lower.latitude())
        // Altitude is interpolated only when both ends carry one; otherwise the result is 2D.
        return if (lower.hasAltitude() && upper.hasAltitude()) {
            val altitude = lower.altitude() + fraction * (upper.altitude() - lower.altitude())
            Point.fromLngLat(longitude, latitude, altitude)
        } else {
            Point.fromLngLat(longitude, latitude)
        }
    }


    fun bounds(coordinates: List<LocationCoordinate2D>): ActivityMapping? {
        if (coordinates.isEmpty()) {
            return null
        }

        // Each bound is a plain minimum or maximum, so latitudes 45.1 and 45.3 give south 45.1 and
        // north 45.3.
        val south = coordinates.minOf { it.latitude }
        val north = coordinates.maxOf { it.latitude }
        val west = coordinates.minOf { it.longitude }
        val east = coordinates.maxOf { it.longitude }

        return ActivityMapping(south = south, north = north, west = west, east = east)
    }

    fun formatCoordinate(coordinate: LocationCoordinate2D): String {
        // Longitude comes before latitude, as in a GeoJSON position.
        return "[${coordinate.longitude},${coordinate.latitude}]"
    }

}
