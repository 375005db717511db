package app.color

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The geometry of a feature read from an imported map file (GPX, KML, GeoJSON). */
sealed class Geometry2

/** A single place. */
data class Point2(val coordinate: LocationCoordinate2D) : Geometry2()

/** A route: the coordinates in order. */
data class LineString2(val coordinates: List<LocationCoordinate2D>) : Geometry2()

/** An area: the exterior ring first, then any interior rings; each ring is closed. */
data class Polygon2(val rings: List<List<LocationCoordinate2D>>) : Geometry2()
