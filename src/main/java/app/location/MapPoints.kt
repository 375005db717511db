package app.location

import app.geo.GeoUtils
import com.mapbox.geojson.Point
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The map's point (longitude, latitude) of a coordinate. */
fun toPoint(coordinate: LocationCoordinate2D): Point = GeoUtils.toPoint(coordinate)

/** The coordinate of a map point. */
fun toLocation(point: Point): LocationCoordinate2D = GeoUtils.toCoordinate(point)
