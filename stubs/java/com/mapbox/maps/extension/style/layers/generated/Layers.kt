// Stand-in for Mapbox Maps' generated layer classes and their DSL (com.mapbox.maps.extension.style
// .layers.generated: LineLayer, SymbolLayer, FillLayer, HillshadeLayer, lineLayer, symbolLayer,
// fillLayer, hillshadeLayer; Mapbox Maps is not served): the properties the app sets, stored as
// style-spec values on the layer (and on its style once added).
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.HillshadeIlluminationAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor

private fun colorValue(color: Int): Value = Expression.color(color)
private fun colorValue(color: String): Value = Value(color)
private fun doubles(values: List<Double>): Value = Value(values.map { Value(it) })

/**
 * Declares only the line properties the app sets, and filter, minZoom and maxZoom return Layer
 * here, so a chain cannot go on to a line setter after them; Mapbox's LineLayerDsl has the rest of
 * the line spec and returns LineLayer from these three.
 */
interface LineLayerDsl {
    fun lineColor(lineColor: Int): LineLayer
    fun lineColor(lineColor: String): LineLayer
    fun lineColor(lineColor: Expression): LineLayer
    fun lineWidth(lineWidth: Double): LineLayer
    fun lineWidth(lineWidth: Expression): LineLayer
    fun lineOpacity(lineOpacity: Double): LineLayer
    fun lineOpacity(lineOpacity: Expression): LineLayer
    fun lineCap(lineCap: LineCap): LineLayer
    fun lineJoin(lineJoin: LineJoin): LineLayer
    fun lineDasharray(lineDasharray: List<Double>): LineLayer
    fun lineGradient(lineGradient: Expression): LineLayer
    fun filter(filter: Expression): Layer
    fun minZoom(minZoom: Double): Layer
    fun maxZoom(maxZoom: Double): Layer
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), LineLayerDsl {
    override fun getType() = "line"
    override fun lineColor(lineColor: Int) = apply { set("line-color", colorValue(lineColor)) }
    override fun lineColor(lineColor: String) = apply { set("line-color", colorValue(lineColor)) }
    override fun lineColor(lineColor: Expression) = apply { set("line-color", lineColor) }
    override fun lineWidth(lineWidth: Double) = apply { set("line-width", Value(lineWidth)) }
    override fun lineWidth(lineWidth: Expression) = apply { set("line-width", lineWidth) }
    override fun lineOpacity(lineOpacity: Double) = apply { set("line-opacity", Value(lineOpacity)) }
    override fun lineOpacity(lineOpacity: Expression) = apply { set("line-opacity", lineOpacity) }
    override fun lineCap(lineCap: LineCap) = apply { set("line-cap", Value(lineCap.value)) }
    override fun lineJoin(lineJoin: LineJoin) = apply { set("line-join", Value(lineJoin.value)) }
    override fun lineDasharray(lineDasharray: List<Double>) = apply { set("line-dasharray", doubles(lineDasharray)) }
    override fun lineGradient(lineGradient: Expression) = apply { set("line-gradient", lineGradient) }

    /** Line opacity as any style value (a number or an expression built as a plain Value). */
    fun lineOpacity(lineOpacity: Value) = apply { set("line-opacity", lineOpacity) }

    val lineWidth: Double? get() = read("line-width")?.contents as? Double
    val lineOpacity: Double? get() = read("line-opacity")?.contents as? Double
}

interface SymbolLayerDsl {
    fun iconImage(iconImage: String): SymbolLayer
    fun iconImage(iconImage: Expression): SymbolLayer
    fun iconSize(iconSize: Double): SymbolLayer
    fun iconSize(iconSize: Expression): SymbolLayer
    fun iconOpacity(iconOpacity: Double): SymbolLayer
    fun iconOpacity(iconOpacity: Expression): SymbolLayer
    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer
    fun iconIgnorePlacement(iconIgnorePlacement: Boolean): SymbolLayer
    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer
    fun textField(textField: String): SymbolLayer
    fun textField(textField: Expression): SymbolLayer
    fun textSize(textSize: Double): SymbolLayer
    fun textSize(textSize: Expression): SymbolLayer
    fun textColor(textColor: Int): SymbolLayer
    fun textColor(textColor: Expression): SymbolLayer
    fun textOpacity(textOpacity: Double): SymbolLayer
    fun textOpacity(textOpacity: Expression): SymbolLayer
    fun textHaloWidth(textHaloWidth: Double): SymbolLayer
    fun textHaloColor(textHaloColor: Int): SymbolLayer
    fun textHaloColor(textHaloColor: Expression): SymbolLayer
    fun textAllowOverlap(textAllowOverlap: Boolean): SymbolLayer
    fun textIgnorePlacement(textIgnorePlacement: Boolean): SymbolLayer
    fun textOptional(textOptional: Boolean): SymbolLayer
    fun textAnchor(textAnchor: TextAnchor): SymbolLayer
    fun filter(filter: Expression): Layer
    fun minZoom(minZoom: Double): Layer
    fun maxZoom(maxZoom: Double): Layer
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), SymbolLayerDsl {
    override fun getType() = "symbol"
    override fun iconImage(iconImage: String) = apply { set("icon-image", Value(iconImage)) }
    override fun iconImage(iconImage: Expression) = apply { set("icon-image", iconImage) }
    override fun iconSize(iconSize: Double) = apply { set("icon-size", Value(iconSize)) }
    override fun iconSize(iconSize: Expression) = apply { set("icon-size", iconSize) }
    override fun iconOpacity(iconOpacity: Double) = apply { set("icon-opacity", Value(iconOpacity)) }
    override fun iconOpacity(iconOpacity: Expression) = apply { set("icon-opacity", iconOpacity) }
    override fun iconAllowOverlap(iconAllowOverlap: Boolean) = apply { set("icon-allow-overlap", Value(iconAllowOverlap)) }
    override fun iconIgnorePlacement(iconIgnorePlacement: Boolean) = apply { set("icon-ignore-placement", Value(iconIgnorePlacement)) }
    override fun iconAnchor(iconAnchor: IconAnchor) = apply { set("icon-anchor", Value(iconAnchor.value)) }
    override fun textField(textField: String) = apply { set("text-field", Value(textField)) }
    override fun textField(textField: Expression) = apply { set("text-field", textField) }
    override fun textSize(textSize: Double) = apply { set("text-size", Value(textSize)) }
    override fun textSize(textSize: Expression) = apply { set("text-size", textSize) }
    override fun textColor(textColor: Int) = apply { set("text-color", colorValue(textColor)) }
    override fun textColor(textColor: Expression) = apply { set("text-color", textColor) }
    override fun textOpacity(textOpacity: Double) = apply { set("text-opacity", Value(textOpacity)) }
    override fun textOpacity(textOpacity: Expression) = apply { set("text-opacity", textOpacity) }
    override fun textHaloWidth(textHaloWidth: Double) = apply { set("text-halo-width", Value(textHaloWidth)) }
    override fun textHaloColor(textHaloColor: Int) = apply { set("text-halo-color", colorValue(textHaloColor)) }
    override fun textHaloColor(textHaloColor: Expression) = apply { set("text-halo-color", textHaloColor) }
    override fun textAllowOverlap(textAllowOverlap: Boolean) = apply { set("text-allow-overlap", Value(textAllowOverlap)) }
    override fun textIgnorePlacement(textIgnorePlacement: Boolean) = apply { set("text-ignore-placement", Value(textIgnorePlacement)) }
    override fun textOptional(textOptional: Boolean) = apply { set("text-optional", Value(textOptional)) }
    override fun textAnchor(textAnchor: TextAnchor) = apply { set("text-anchor", Value(textAnchor.value)) }

    /** Icon opacity, text opacity and text field as any style value (a number, text or expression built as a plain Value). */
    fun iconOpacity(iconOpacity: Value) = apply { set("icon-opacity", iconOpacity) }
    fun textOpacity(textOpacity: Value) = apply { set("text-opacity", textOpacity) }
    fun textField(textField: Value) = apply { set("text-field", textField) }

    /** The text field as the style holds it, or null when the layer shows no text. */
    fun textFieldExpression(): Value? = read("text-field")
}

/**
 * Only fill color, fill opacity and filter are declared; Mapbox's FillLayerDsl also has minZoom,
 * maxZoom, visibility and the other fill-spec properties.
 */
interface FillLayerDsl {
    fun fillColor(fillColor: Int): FillLayer
    fun fillColor(fillColor: Expression): FillLayer
    fun fillOpacity(fillOpacity: Double): FillLayer
    fun fillOpacity(fillOpacity: Expression): FillLayer
    fun filter(filter: Expression): Layer
}

class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), FillLayerDsl {
    override fun getType() = "fill"
    override fun fillColor(fillColor: Int) = apply { set("fill-color", colorValue(fillColor)) }
    override fun fillColor(fillColor: Expression) = apply { set("fill-color", fillColor) }
    override fun fillOpacity(fillOpacity: Double) = apply { set("fill-opacity", Value(fillOpacity)) }
    override fun fillOpacity(fillOpacity: Expression) = apply { set("fill-opacity", fillOpacity) }
}

/**
 * Declares no minZoom, maxZoom or visibility, which Mapbox's HillshadeLayerDsl has.
 */
interface HillshadeLayerDsl {
    fun hillshadeIlluminationAnchor(anchor: HillshadeIlluminationAnchor): HillshadeLayer
    fun hillshadeIlluminationDirection(direction: Double): HillshadeLayer
    fun hillshadeShadowColor(color: Int): HillshadeLayer
    fun hillshadeHighlightColor(color: Int): HillshadeLayer
    fun hillshadeAccentColor(color: Int): HillshadeLayer
    fun hillshadeExaggeration(exaggeration: Double): HillshadeLayer
}

class HillshadeLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), HillshadeLayerDsl {
    override fun getType() = "hillshade"
    override fun hillshadeIlluminationAnchor(anchor: HillshadeIlluminationAnchor) = apply { set("hillshade-illumination-anchor", Value(anchor.value)) }
    override fun hillshadeIlluminationDirection(direction: Double) = apply { set("hillshade-illumination-direction", Value(direction)) }
    override fun hillshadeShadowColor(color: Int) = apply { set("hillshade-shadow-color", colorValue(color)) }
    override fun hillshadeHighlightColor(color: Int) = apply { set("hillshade-highlight-color", colorValue(color)) }
    override fun hillshadeAccentColor(color: Int) = apply { set("hillshade-accent-color", colorValue(color)) }
    override fun hillshadeExaggeration(exaggeration: Double) = apply { set("hillshade-exaggeration", Value(exaggeration)) }
}

/** A circle layer; its paint properties are set by name (setProperty). */
class CircleLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    /**
     * Has no typed setters such as circleRadius or circleColor, unlike Mapbox's CircleLayer.
     */
    override fun getType() = "circle"
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit): LineLayer = LineLayer(layerId, sourceId).apply(block)
fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit): SymbolLayer = SymbolLayer(layerId, sourceId).apply(block)
fun fillLayer(layerId: String, sourceId: String, block: FillLayerDsl.() -> Unit): FillLayer = FillLayer(layerId, sourceId).apply(block)
fun hillshadeLayer(layerId: String, sourceId: String, block: HillshadeLayerDsl.() -> Unit): HillshadeLayer = HillshadeLayer(layerId, sourceId).apply(block)

