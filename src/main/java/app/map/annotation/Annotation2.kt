/*
 * Base for map annotations: id and properties are fixed at construction, while selected and
 * geometry stay mutable; AnnotationSelectFunction flips selected, and subclasses implement
 * update().
 */
package app.map.annotation

import com.google.gson.JsonObject
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Geometry

abstract class Annotation2 {
    val id: String
    val properties: JsonObject
    var selected: Boolean = false
    var geometry: Geometry

    constructor(id: String, properties: JsonObject, geometry: CoordinateContainer<*>) {
        this.id = id
        this.properties = properties
        this.geometry = geometry
    }

    abstract fun update()
}
