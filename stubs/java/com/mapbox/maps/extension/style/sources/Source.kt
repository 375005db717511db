// Stand-in for Mapbox Maps' style source base and its style extensions (com.mapbox.maps.extension
// .style.sources: Source, addSource, getSource, getSourceAs; Mapbox Maps is not served). A source
// keeps its properties; once added to a style, data set on it goes to the style's source.
package com.mapbox.maps.extension.style.sources

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.RasterDemSource

abstract class Source(val sourceId: String) {
    abstract fun getType(): String

    internal val properties = HashMap<String, Value>()
    internal val volatileProperties = HashMap<String, Value>()
    internal var delegate: MapboxStyleManager? = null

    private val propertyValues = HashMap<String, PropertyValue<*>>()
    private val volatilePropertyValues = HashMap<String, PropertyValue<*>>()

    /** The source's style-spec properties, set before it is added to a style. */
    fun sourceProperties(): MutableMap<String, PropertyValue<*>> = propertyValues

    /** The source's volatile properties (kept by the map, not written into the style), set before it is added. */
    fun volatileProperties(): MutableMap<String, PropertyValue<*>> = volatilePropertyValues

    protected fun set(name: String, value: Value) {
        properties[name] = value
        delegate?.let { style ->
            val result = style.setStyleSourceProperty(sourceId, name, value)
            if (result.isError) throw MapboxStyleException("Set source property \"$name\" failed: ${result.error}")
        }
    }

    open fun bindTo(style: MapboxStyleManager) {
        val props = HashMap(properties)
        props.putAll(volatileProperties)
        propertyValues.forEach { (name, property) -> props[name] = property.value }
        volatilePropertyValues.forEach { (name, property) -> props[name] = property.value }
        props["type"] = Value(getType())
        val result = style.addStyleSource(sourceId, Value(props))
        if (result.isError) throw MapboxStyleException("Add source failed: ${result.error}")
        delegate = style
    }
}

fun MapboxStyleManager.addSource(source: Source) = source.bindTo(this)

fun MapboxStyleManager.getSource(sourceId: String): Source? {
    val type = getStyleSourceProperty(sourceId, "type").value.contents as? String ?: return null
    val source: Source = when (type) {
        "geojson" -> GeoJsonSource(sourceId)
        "raster-dem" -> RasterDemSource(sourceId)
        else -> OtherSource(sourceId, type)
    }
    source.delegate = this
    getStyleSourceProperties(sourceId).value?.let { (it.contents as Map<*, *>).forEach { (k, v) -> source.properties[k as String] = v as Value } }
    return source
}

inline fun <reified T : Source> MapboxStyleManager.getSourceAs(sourceId: String): T? = getSource(sourceId) as? T

/** A style source of a type the app builds no source class for. */
class OtherSource internal constructor(sourceId: String, private val type: String) : Source(sourceId) {
    override fun getType() = type
}
