package app.geometry

import app.geo.GeoUtils
import com.mapbox.geojson.Point
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The coordinate as a map point (longitude, latitude). */
val LocationCoordinate2D.point: Point
    get() = GeoUtils.toPoint(this)
