package geometry

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

/** The point [distance] metres along [line] (Turf's along; the altitude profile's sampling). */
object Tasks {
    @JvmStatic
    fun along(line: LineString, distance: Double): Point = TurfMeasurement.along(line, distance, "meters")
}
