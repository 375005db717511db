package app.geo

import com.mapbox.geojson.Geometry
import com.mapbox.geojson.gson.GeometryGeoJson

/** A stored GeoJSON geometry (a map item's geometry text) as a geometry; null when absent or unreadable. */
fun String?.parseGeometry(): Geometry? =
    if (this == null) null else try {
        GeometryGeoJson.fromJson(this)
    } catch (e: RuntimeException) {
        null
    }
