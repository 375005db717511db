package geo

import com.mapbox.geojson.Point
import com.zalmetix.slopes.location.LocationCoordinate2D

/** The coordinate as a GeoJSON point (longitude, latitude), as the map's queries take it. */
fun LocationCoordinate2D.toPoint(): Point = GeoUtils.toPoint(this)
