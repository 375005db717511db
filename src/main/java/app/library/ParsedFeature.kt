/*
 * Pairs a stored item with its parsed geometry and, for a polygon only, works out its area stats
 * once when the object is built.
 */
package app.library

import app.db.UserMapFeature
import app.geo.Tasks
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Polygon
import kotlin.math.abs

data class ParsedFeature(
  val feature: UserMapFeature?,
  val geometry: CoordinateContainer<*>?,
) {
  /**
   * A polygon with no outer ring gets zero stats, and any other geometry gets null.
   */
  val stats: AreaStats? =
    (geometry as? Polygon)?.let { polygon ->
      polygon.outer()?.let {
        // Outer ring area minus the areas of the holes
        val rings = polygon.coordinates()
        var area = 0.0
        if (rings.size > 0) {
          // abs ignores each ring's winding direction, so an outer ring of 100 with one hole of 30
          // gives 70.
          area = abs(Tasks.ringArea(rings[0]))
          for (i in 1 until rings.size) {
            area -= abs(Tasks.ringArea(rings[i]))
          }
        }
        AreaStats(
          area,
          Tasks.lineLength(LineString.fromLngLats(it.coordinates())),
        )
      } ?: AreaStats(0.0, 0.0)
    }

}
