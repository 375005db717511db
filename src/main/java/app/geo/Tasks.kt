package app.geo

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement

/** Area and length measures of drawn map features (Turf's, in square metres and metres). */
object Tasks {
    /** The area enclosed by [ring] (unsigned). */
    fun ringArea(ring: List<Point>): Double = TurfMeasurement.area(Polygon.fromLngLats(listOf(ring)))

    fun lineLength(line: LineString): Double = TurfMeasurement.length(line, TurfConstants.UNIT_METERS)
}
