/*
 * Pairs a base map layer id with a feature's optional name, class and geometry.
 */
package app.map4

import com.mapbox.geojson.Geometry

data class BaseMapHit(
    val layerId: String,
    val name: String?,
    val featureClass: String?,
    val geometry: Geometry,
)
