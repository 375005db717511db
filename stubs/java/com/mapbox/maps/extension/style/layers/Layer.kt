// Stand-in for Mapbox Maps' style layer base and its style extensions (com.mapbox.maps.extension
// .style.layers: Layer, addLayer, addLayerAbove, addLayerBelow, getLayer, getLayerAs; Mapbox Maps
// is not served). A layer keeps its properties; once added to a style, a property set on it is set
// on the style's layer too, and getLayer reads a style layer back as a typed layer.
package com.mapbox.maps.extension.style.layers

import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String, val sourceId: String?) {
    abstract fun getType(): String

    internal val properties = LinkedHashMap<String, Value>()
    internal var delegate: MapboxStyleManager? = null

    protected fun set(name: String, value: Value) {
        properties[name] = value
        delegate?.let { style ->
            val result = style.setStyleLayerProperty(layerId, name, value)
            if (result.isError) throw MapboxStyleException("Set layer property \"$name\" failed: ${result.error}")
        }
    }

    /** Sets one style-spec property by name (the layer DSL's generic setter). */
    fun setProperty(name: String, value: Value) = apply { set(name, value) }

    /** Sets one style-spec property given as a property value (its name and value). */
    fun setProperty(property: PropertyValue<*>) = apply { set(property.propertyName, property.value) }

    /** The layer's id (as [layerId]). */
    val id: String get() = layerId

    fun visibility(visibility: Visibility) = apply { set("visibility", Value(visibility.value)) }
    fun filter(filter: Expression) = apply { set("filter", filter) }
    fun minZoom(minZoom: Double) = apply { set("minzoom", Value(minZoom)) }
    fun maxZoom(maxZoom: Double) = apply { set("maxzoom", Value(maxZoom)) }
    fun sourceLayer(sourceLayer: String) = apply { set("source-layer", Value(sourceLayer)) }

    val visibility: Visibility?
        get() = (read("visibility")?.contents as? String)?.let { v -> Visibility.entries.firstOrNull { it.value == v } }

    protected fun read(name: String): Value? {
        val style = delegate ?: return properties[name]
        val property = style.getStyleLayerProperty(layerId, name)
        return property.value.takeIf { it.contents != null }
    }

    /** The layer as style-spec properties: id, type, source and the rest, flat. */
    internal fun toValue(): Value {
        val map = HashMap<String, Value>()
        map["id"] = Value(layerId)
        map["type"] = Value(getType())
        sourceId?.let { map["source"] = Value(it) }
        map.putAll(properties)
        return Value(map)
    }

    companion object {
        /**
         * One property of [layer] as the style holds it, as a [type] (a String, Double, Boolean,
         * ...); null when the layer has no such property or it holds another type.
         */
        @JvmStatic
        fun <T> getPropertyValue(layer: Layer, name: String, type: Class<T>): T? {
            val contents = layer.read(name)?.contents ?: return null
            return if (type.isInstance(contents)) type.cast(contents) else null
        }
    }

    fun bindTo(style: MapboxStyleManager, position: LayerPosition? = null) {
        val result = style.addStyleLayer(toValue(), position)
        if (result.isError) throw MapboxStyleException("Add layer failed: ${result.error}")
        delegate = style
    }
}

fun MapboxStyleManager.addLayer(layer: Layer) = layer.bindTo(this)

fun MapboxStyleManager.addLayerAbove(layer: Layer, above: String?) = layer.bindTo(this, LayerPosition(above, null, null))

fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) = layer.bindTo(this, LayerPosition(null, below, null))

fun MapboxStyleManager.addLayerAt(layer: Layer, index: Int?) = layer.bindTo(this, LayerPosition(null, null, index))

fun MapboxStyleManager.getLayer(layerId: String): Layer? {
    val props = getStyleLayerProperties(layerId).value?.contents as? Map<*, *> ?: return null
    val type = (props["type"] as Value?)?.contents as? String
    val source = (props["source"] as Value?)?.contents as? String
    val layer: Layer = when (type) {
        "line" -> LineLayer(layerId, source ?: "")
        "circle" -> CircleLayer(layerId, source ?: "")
        "symbol" -> SymbolLayer(layerId, source ?: "")
        "fill" -> FillLayer(layerId, source ?: "")
        "hillshade" -> HillshadeLayer(layerId, source ?: "")
        else -> OtherLayer(layerId, source, type ?: "")
    }
    layer.delegate = this
    return layer
}

inline fun <reified T : Layer> MapboxStyleManager.getLayerAs(layerId: String): T? = getLayer(layerId) as? T

/** A style layer of a type the app builds no layer class for (background, raster, ...). */
class OtherLayer internal constructor(layerId: String, sourceId: String?, private val type: String) : Layer(layerId, sourceId) {
    override fun getType() = type
}
