/*
 * Performs one of four operations on the Style captured at construction, chosen by caseId. One
 * inserts a layer beneath an existing anchor layer, two register bitmaps as style images (a list
 * or a single pair), and the last configures a name label symbol layer. Input is cast to whatever
 * the branch expects, so callers must match each caseId with the right argument type. Every branch
 * mutates the style or the given layer and returns Unit.
 */
package app.map.layers

import librarymembers.*
import android.graphics.Bitmap
import android.graphics.Color
import app.graphics.ColorValues
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.Layer
import app.mapbox.value.MapboxValue
import app.mapbox.props.PropertyValue
import app.mapbox.value.RgbaColor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import app.units.ActivityUtils
import app.viewmodel2.CloseQuietly
import com.bumptech.glide.c_2
import com.mapbox.maps.Style

// Several style callbacks share this class; caseId selects which one runs.
class StyleLayerConfigurer(
    private val style: Style,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (caseId) {
            0 -> {
                val layer = input as Layer
                // Anchors are tried in priority order, Relations text first and then
                // lift_status_annotation, so the new layer lands beneath whichever exists; with
                // neither present the layer is passed to c_2.b.
                if (style.styleLayerExists("Relations text")) {
                    ActivityUtils.addLayerBelow(style, layer, "Relations text")
                } else if (style.styleLayerExists("lift_status_annotation")) {
                    ActivityUtils.addLayerBelow(style, layer, "lift_status_annotation")
                } else {
                    c_2.b(style, layer)
                }
            }

            1 -> {
                val bitmaps = input as List<Pair<String, Bitmap?>>
                for ((key, value) in bitmaps) {
                    // value!! throws NullPointerException on a null bitmap, which stops the loop
                    // and leaves the earlier images already added to the style.
                    style.addImage(key, value!!)
                }
            }

            2 -> {
                val (activityId, bitmap) = input as Pair<String, Bitmap>
                style.addImage(activityId, bitmap)
            }

            else -> {
                val fillLayer = input as SymbolLayer
                // Labels are hidden below zoom 5.0, and the filter drops features that have no
                // name property.
                fillLayer.property(PropertyValue("minzoom", 5.0))
                fillLayer.property(PropertyValue("filter", MapboxValue.hasFilter("name")))
                // The label text is taken from the name property expression.
                CloseQuietly.setLayerProperty(
                    MapboxValue.getMatchFilter("name"),
                    fillLayer,
                    "text-field"
                )
                // A bottom anchor places the text above its point, and text-optional lets the icon
                // still draw when its text collides with other symbols.
                fillLayer.property(PropertyValue("text-anchor", TextAnchor.BOTTOM))
                fillLayer.property(PropertyValue("text-size", 12.0))
                fillLayer.property(PropertyValue("text-optional", true))
                // Text and halo colours swap with the theme: a dark style gives white text on a
                // black halo, a light one black text on white; 255 / 255.0 evaluates to 1.0 for
                // the first RgbaColor argument.
                fillLayer.property(
                    PropertyValue(
                        "text-color",
                        ColorValues.toColorValue(
                            RgbaColor(
                                255 / 255.0,
                                if (CoordinateFactory.isDark(style)) Color.WHITE else Color.BLACK
                            )
                        )
                    )
                )
                fillLayer.property(
                    PropertyValue(
                        "text-halo-color",
                        ColorValues.toColorValue(
                            RgbaColor(
                                255 / 255.0,
                                if (CoordinateFactory.isDark(style)) Color.BLACK else Color.WHITE
                            )
                        )
                    )
                )
                // The thin 1.0 halo sets the outline against the colour pair chosen above.
                fillLayer.property(PropertyValue("text-halo-width", 1.0))
            }
        }
    }
}
