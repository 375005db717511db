// Stand-in for Mapbox Maps' generated annotation types (com.mapbox.maps.plugin.annotation
// .generated: point, circle, polyline and polygon annotations, their options and managers; Mapbox
// Maps is not served). Each setting is kept as a feature property named as in the style spec.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationOptions

/**
 * Colors become the Int's eight hex digits in ARGB order after a '#', where Mapbox's generated
 * options write an rgba() string instead.
 */
private fun colorString(color: Int) = String.format("#%08X", color)

class PointAnnotation internal constructor(id: Long, point: Point, data: JsonElement?) : Annotation<Point>(id, point, data) {
    var point: Point
        get() = geometry
        set(value) { geometry = value }
    var iconImage: String?
        get() = settings.get("icon-image")?.asString
        set(value) { settings.addProperty("icon-image", value) }
    var iconSize: Double?
        get() = settings.get("icon-size")?.asDouble
        set(value) { settings.addProperty("icon-size", value) }
}

class PointAnnotationOptions : AnnotationOptions<Point, PointAnnotation>() {
    private var point: Point? = null
    private var data: JsonElement? = null
    private val values = LinkedHashMap<String, Any>()

    fun withPoint(point: Point) = apply { this.point = point }
    fun withData(data: JsonElement) = apply { this.data = data }
    fun withIconImage(iconImage: String) = apply { values["icon-image"] = iconImage }
    fun withIconSize(iconSize: Double) = apply { values["icon-size"] = iconSize }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { values["icon-anchor"] = iconAnchor.value }
    fun withSymbolSortKey(key: Double) = apply { values["symbol-sort-key"] = key }

    override fun build(id: Long): PointAnnotation {
        // A missing point throws IllegalArgumentException in this stub, where Mapbox's generated
        // options throw MapboxAnnotationException for a missing geometry.
        val annotation = PointAnnotation(id, point ?: throw IllegalArgumentException("point is required for a PointAnnotation"), data)
        values.forEach { (k, v) -> if (v is Number) annotation.settings.addProperty(k, v) else annotation.settings.addProperty(k, v.toString()) }
        return annotation
    }
}

class PointAnnotationManager internal constructor(map: MapboxMap, config: AnnotationConfig?) :
    AnnotationManager<Point, PointAnnotation, PointAnnotationOptions>(map, config, "symbol")

class CircleAnnotation internal constructor(id: Long, point: Point, data: JsonElement?) : Annotation<Point>(id, point, data) {
    var point: Point
        get() = geometry
        set(value) { geometry = value }
}

class CircleAnnotationOptions : AnnotationOptions<Point, CircleAnnotation>() {
    private var point: Point? = null
    private var data: JsonElement? = null
    private val values = LinkedHashMap<String, Any>()

    fun withPoint(point: Point) = apply { this.point = point }
    fun withData(data: JsonElement) = apply { this.data = data }
    fun withCircleColor(color: Int) = apply { values["circle-color"] = colorString(color) }
    fun withCircleRadius(radius: Double) = apply { values["circle-radius"] = radius }
    fun withCircleStrokeWidth(width: Double) = apply { values["circle-stroke-width"] = width }
    fun withCircleStrokeColor(color: Int) = apply { values["circle-stroke-color"] = colorString(color) }

    override fun build(id: Long): CircleAnnotation {
        val annotation = CircleAnnotation(id, point ?: throw IllegalArgumentException("point is required for a CircleAnnotation"), data)
        values.forEach { (k, v) -> if (v is Number) annotation.settings.addProperty(k, v) else annotation.settings.addProperty(k, v.toString()) }
        return annotation
    }
}

class CircleAnnotationManager internal constructor(map: MapboxMap, config: AnnotationConfig?) :
    AnnotationManager<Point, CircleAnnotation, CircleAnnotationOptions>(map, config, "circle")

class PolylineAnnotation internal constructor(id: Long, line: LineString, data: JsonElement?) : Annotation<LineString>(id, line, data) {
    var points: List<Point>
        get() = geometry.coordinates()
        set(value) { geometry = LineString.fromLngLats(value) }
}

class PolylineAnnotationOptions : AnnotationOptions<LineString, PolylineAnnotation>() {
    private var points: List<Point>? = null
    private var data: JsonElement? = null
    private val values = LinkedHashMap<String, Any>()

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withData(data: JsonElement) = apply { this.data = data }
    fun withLineColor(color: Int) = apply { values["line-color"] = colorString(color) }
    fun withLineWidth(width: Double) = apply { values["line-width"] = width }
    fun withLineSortKey(key: Double) = apply { values["line-sort-key"] = key }
    fun withLineJoin(join: LineJoin) = apply { values["line-join"] = join.value }

    override fun build(id: Long): PolylineAnnotation {
        val line = points?.takeIf { it.size >= 2 } ?: throw IllegalArgumentException("a PolylineAnnotation needs at least two points")
        val annotation = PolylineAnnotation(id, LineString.fromLngLats(line), data)
        values.forEach { (k, v) -> if (v is Number) annotation.settings.addProperty(k, v) else annotation.settings.addProperty(k, v.toString()) }
        return annotation
    }
}

class PolylineAnnotationManager internal constructor(map: MapboxMap, config: AnnotationConfig?) :
    AnnotationManager<LineString, PolylineAnnotation, PolylineAnnotationOptions>(map, config, "line")

class PolygonAnnotation internal constructor(id: Long, polygon: Polygon, data: JsonElement?) : Annotation<Polygon>(id, polygon, data) {
    var points: List<List<Point>>
        get() = geometry.coordinates()
        set(value) { geometry = Polygon.fromLngLats(value) }
}

class PolygonAnnotationOptions : AnnotationOptions<Polygon, PolygonAnnotation>() {
    private var points: List<List<Point>>? = null
    private var data: JsonElement? = null
    private val values = LinkedHashMap<String, Any>()

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun withData(data: JsonElement) = apply { this.data = data }
    fun withFillColor(color: Int) = apply { values["fill-color"] = colorString(color) }
    fun withFillOpacity(opacity: Double) = apply { values["fill-opacity"] = opacity }
    fun withFillSortKey(key: Double) = apply { values["fill-sort-key"] = key }

    override fun build(id: Long): PolygonAnnotation {
        // Missing rings throw IllegalArgumentException here, where Mapbox throws
        // MapboxAnnotationException.
        val rings = points ?: throw IllegalArgumentException("points are required for a PolygonAnnotation")
        val annotation = PolygonAnnotation(id, Polygon.fromLngLats(rings), data)
        values.forEach { (k, v) -> if (v is Number) annotation.settings.addProperty(k, v) else annotation.settings.addProperty(k, v.toString()) }
        return annotation
    }
}

class PolygonAnnotationManager internal constructor(map: MapboxMap, config: AnnotationConfig?) :
    AnnotationManager<Polygon, PolygonAnnotation, PolygonAnnotationOptions>(map, config, "fill")
