/*
 * Defines callable steps that change a Mapbox style: inserting a layer below known label layers,
 * styling a symbol layer for names, and adding one or several images. Each step holds its style
 * and takes its argument as Any, then casts it to the type that step expects.
 */
package app.map3

import app.map.util.isDarkStyle
import android.graphics.Bitmap
import android.graphics.Color
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor

private sealed class StyleConfigurator(private val kind: Int) : (Any) -> Unit {

    data class InsertSlopesLayer(
        private val style: Style,
    ) : StyleConfigurator(1) {

        override fun invoke(layer: Any) {
            val layer = layer as Layer
            // The new layer goes below the relations text layer if it exists, otherwise below the
            // lift status annotations, otherwise on top. This keeps those labels drawn over it.
            if (style.styleLayerExists("Relations text")) {
                style.addLayerBelow(layer, "Relations text")
            } else if (style.styleLayerExists("lift_status_annotation")) {
                style.addLayerBelow(layer, "lift_status_annotation")
            } else {
                style.addLayer(layer)
            }
        }
    }

    data class InsertImage(
        private val style: Style,
    ) : StyleConfigurator(0) {

        override fun invoke(it: Any) {
            val it = it as SymbolLayer
            // Labels appear from zoom 5 on, and only for features that have a name. Because text
            // is optional, a colliding label can be hidden while its icon still shows.
            it.minZoom(5.0)
            it.filter(Expression.has("name"))
            it.textField(Expression.get("name"))
            it.textAnchor(TextAnchor.CENTER)
            it.textSize(12.0)
            it.textOptional(true)
            // Text and halo colors come from the same isDarkStyle check with opposite choices, so the
            // halo always differs from the text.
            it.textColor(
                if (style.isDarkStyle()) {
                    Color.WHITE
                } else {
                    Color.BLACK
                },
            )
            it.textHaloColor(
                if (style.isDarkStyle()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                },
            )
            it.textHaloWidth(1.0)
        }
    }

    data class AddMapboxImages(
        private val style: Style,
    ) : StyleConfigurator(2) {

        override fun invoke(pair: Any) {
            // Each pair is an image id and its bitmap, and they are added in list order.
            val pairs = pair as List<Pair<String, Bitmap>>
            for ((key, value) in pairs) {
                style.addImage(key, value)
            }
        }
    }

    data class AddMapboxImage(
        private val style: Style,
    ) : StyleConfigurator(3) {

        override fun invoke(pair: Any) {
            // A single image id and bitmap pair.
            val pair = pair as Pair<String, Bitmap>
            val bitmapName = pair.first
            val bitmap = pair.second
            style.addImage(bitmapName, bitmap)
        }
    }
}
