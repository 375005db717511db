/*
 * Configures one hillshade layer from a HillshadeLight, and is passed to hillshadeLayer as its DSL
 * block. Illumination is anchored to the viewport and uses the config's direction. Shadow and
 * highlight colours are the given base colours with an alpha taken from the config's opacity, and
 * the accent colour is transparent.
 */
package app.hillshade

import android.graphics.Color
import app.graphics.ColorHelper
import com.mapbox.maps.extension.style.layers.generated.HillshadeLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.HillshadeIlluminationAnchor

internal class HillshadeLayerConfigurer(
    private val layerConfig: HillshadeLight,
    private val controller: MapFragment,
    private val shadowBase: Int,
    private val highlightBase: Int,
) : (HillshadeLayerDsl) -> Unit {

    override fun invoke(layer: HillshadeLayerDsl) {
        layer.hillshadeIlluminationAnchor(HillshadeIlluminationAnchor.VIEWPORT)

        layer.hillshadeIlluminationDirection(layerConfig.direction)

        val shadowColor = ColorHelper.withAlpha(shadowBase, com.bumptech.glide.d_2.K(layerConfig.opacity * 255.0))
        layer.hillshadeShadowColor(shadowColor)

        // The highlight alpha is 60% of the shadow's. Opacity 0.5 gives 127.5 for the shadow and
        // 76.5 here, and each value goes through d_2.K before ColorHelper.withAlpha.
        val highlightAlpha = com.bumptech.glide.d_2.K(layerConfig.opacity * 0.6 * 255.0)
        val highlightColor = ColorHelper.withAlpha(highlightBase, highlightAlpha)
        layer.hillshadeHighlightColor(highlightColor)

        layer.hillshadeAccentColor(Color.TRANSPARENT)
    }
}
