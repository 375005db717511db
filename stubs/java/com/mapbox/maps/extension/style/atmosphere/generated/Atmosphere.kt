// Stand-in for Mapbox Maps' atmosphere DSL (com.mapbox.maps.extension.style.atmosphere.generated;
// Mapbox Maps is not served): the fog/atmosphere properties the app sets, put on the style.
package com.mapbox.maps.extension.style.atmosphere.generated

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * This stub takes only plain Double, Int and String values; Mapbox's atmosphere receiver also
 * accepts expressions for its properties and has transition setters, which are absent here.
 */
interface AtmosphereDslReceiver {
    fun range(start: Double, end: Double): Atmosphere
    fun color(color: Int): Atmosphere
    fun color(color: String): Atmosphere
    fun highColor(color: Int): Atmosphere
    fun highColor(color: String): Atmosphere
    fun spaceColor(color: Int): Atmosphere
    fun spaceColor(color: String): Atmosphere
    fun horizonBlend(value: Double): Atmosphere
    fun starIntensity(value: Double): Atmosphere
    fun verticalRange(start: Double, end: Double): Atmosphere
}

class Atmosphere : AtmosphereDslReceiver {
    internal val properties = HashMap<String, Value>()
    private fun put(name: String, value: Value) = apply { properties[name] = value }

    override fun range(start: Double, end: Double) = put("range", Value(listOf(Value(start), Value(end))))
    override fun color(color: Int) = put("color", Expression.color(color))
    override fun color(color: String) = put("color", Value(color))
    override fun highColor(color: Int) = put("high-color", Expression.color(color))
    override fun highColor(color: String) = put("high-color", Value(color))
    override fun spaceColor(color: Int) = put("space-color", Expression.color(color))
    override fun spaceColor(color: String) = put("space-color", Value(color))
    override fun horizonBlend(value: Double) = put("horizon-blend", Value(value))
    override fun starIntensity(value: Double) = put("star-intensity", Value(value))
    override fun verticalRange(start: Double, end: Double) = put("vertical-range", Value(listOf(Value(start), Value(end))))

    /** Sets one property by its style-spec name. */
    fun setProperty(property: com.mapbox.maps.extension.style.layers.properties.PropertyValue<*>) =
        put(property.propertyName, property.value)
}

fun atmosphere(block: AtmosphereDslReceiver.() -> Unit): Atmosphere = Atmosphere().apply(block)

fun MapboxStyleManager.setAtmosphere(atmosphere: Atmosphere) {
    val result = setStyleAtmosphere(Value(atmosphere.properties))
    if (result.isError) throw MapboxStyleException("Set atmosphere failed: ${result.error}")
}
