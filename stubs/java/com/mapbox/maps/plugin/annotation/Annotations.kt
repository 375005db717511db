// Stand-in for Mapbox Maps' annotation plugin (com.mapbox.maps.plugin.annotation; Mapbox Maps is
// not served): managers of point, circle, polyline and polygon annotations. A manager keeps its
// annotations and mirrors them into the map's style as a GeoJSON source and one layer (the
// manager's layer id), each annotation a feature carrying its id, data and settings, so the
// stand-in's queries find them.
package com.mapbox.maps.plugin.annotation

import java.lang.ref.WeakReference
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager

class AnnotationConfig @JvmOverloads constructor(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null,
)

abstract class Annotation<G : Geometry> internal constructor(val id: Long, internal var geometry: G, private val data: JsonElement?) {
    internal val settings = JsonObject()
    fun getData(): JsonElement? = data
    internal fun toFeature(): Feature = Feature.fromGeometry(geometry, settings.deepCopy().also {
        it.addProperty(ID_KEY, id)
        data?.let { d -> it.add("custom_data", d) }
    }, id.toString())

    companion object {
        const val ID_KEY = "MapboxAnnotationId"
    }
}

abstract class AnnotationManager<G : Geometry, A : Annotation<G>, O : AnnotationOptions<G, A>> internal constructor(
    private val map: MapboxMap,
    config: AnnotationConfig?,
    private val layerType: String,
) {
    private val list = ArrayList<A>()
    private var nextId = 0L
    val layerId: String = config?.layerId ?: "mbx-$layerType-annotation-layer-${counter++}"
    val sourceId: String = config?.sourceId ?: "$layerId-source"
    private val belowLayerId = config?.belowLayerId

    val annotations: List<A> get() = ArrayList(list)

    fun create(option: O): A = option.build(nextId++).also { list.add(it); sync() }

    fun create(options: List<O>): List<A> = options.map { it.build(nextId++) }.also { list.addAll(it); sync() }

    fun update(annotation: A) {
        if (annotation in list) sync()
    }

    fun update(annotations: List<A>) = sync()

    fun delete(annotation: A) {
        if (list.remove(annotation)) sync()
    }

    fun delete(annotations: List<A>) {
        if (list.removeAll(annotations.toSet())) sync()
    }

    fun deleteAll() {
        list.clear()
        sync()
    }

    /** Removes the manager's annotations (before it is destroyed). */
    fun cleanUp() = deleteAll()

    private val layerProperties = LinkedHashMap<String, Value>()

    /** Sets one property of the manager's layer; it is kept and applied whenever the layer is added. */
    fun setLayerProperty(name: String, value: Value) {
        layerProperties[name] = value
        if (map.style != null && map.styleLayerExists(layerId)) map.setStyleLayerProperty(layerId, name, value)
    }

    /** Drops the manager's source and layer from the style. */
    fun onDestroy() {
        list.clear()
        if (map.style == null) return
        map.removeStyleLayer(layerId)
        map.removeStyleSource(sourceId)
    }

    private fun sync() {
        if (map.style == null) return
        val data = Value(FeatureCollection.fromFeatures(list.map { it.toFeature() }).toJson())
        if (!map.styleSourceExists(sourceId)) {
            map.addStyleSource(sourceId, Value(hashMapOf("type" to Value("geojson"), "data" to data)))
        } else {
            map.setStyleSourceProperty(sourceId, "data", data)
        }
        if (!map.styleLayerExists(layerId)) {
            val layer = hashMapOf("id" to Value(layerId), "type" to Value(layerType), "source" to Value(sourceId))
            layer.putAll(layerProperties)
            val below = belowLayerId?.takeIf { map.styleLayerExists(it) }
            map.addStyleLayer(Value(layer), below?.let { com.mapbox.maps.LayerPosition(null, it, null) })
        }
    }

    private companion object {
        var counter = 0
    }
}

abstract class AnnotationOptions<G : Geometry, A : Annotation<G>> {
    internal abstract fun build(id: Long): A
}

/** The kinds of annotation manager the plugin makes. */
enum class AnnotationType { PointAnnotation, PolygonAnnotation, PolylineAnnotation, CircleAnnotation }

class AnnotationPlugin internal constructor(private val map: MapboxMap) : Plugin {
    /** The managers made here and not yet removed (held weakly). */
    val managers = ArrayList<WeakReference<AnnotationManager<*, *, *>>>()

    private fun <M : AnnotationManager<*, *, *>> register(manager: M): M = manager.also { managers.add(WeakReference(it)) }

    @JvmOverloads fun createPointAnnotationManager(config: AnnotationConfig? = null) = register(PointAnnotationManager(map, config))
    @JvmOverloads fun createCircleAnnotationManager(config: AnnotationConfig? = null) = register(CircleAnnotationManager(map, config))
    @JvmOverloads fun createPolylineAnnotationManager(config: AnnotationConfig? = null) = register(PolylineAnnotationManager(map, config))
    @JvmOverloads fun createPolygonAnnotationManager(config: AnnotationConfig? = null) = register(PolygonAnnotationManager(map, config))

    /** A new manager of [type] (a point manager for PointAnnotation, and so on). */
    fun createGroup(type: AnnotationType, config: AnnotationConfig?): AnnotationManager<*, *, *> = when (type) {
        AnnotationType.PointAnnotation -> createPointAnnotationManager(config)
        AnnotationType.CircleAnnotation -> createCircleAnnotationManager(config)
        AnnotationType.PolylineAnnotation -> createPolylineAnnotationManager(config)
        AnnotationType.PolygonAnnotation -> createPolygonAnnotationManager(config)
    }

    fun removeAnnotationManager(manager: AnnotationManager<*, *, *>) {
        manager.onDestroy()
        managers.removeAll { it.get() == null || it.get() === manager }
    }
}

val MapView.annotations: AnnotationPlugin
    get() = getPlugin(Plugin.MAPBOX_ANNOTATION_PLUGIN_ID) ?: AnnotationPlugin(mapboxMap).also { createPlugin(Plugin.MAPBOX_ANNOTATION_PLUGIN_ID, it) }
