/*
 * Configures a hillshade layer from the anchor settings. It anchors illumination to the viewport,
 * uses the settings' direction, and fades the shadow and highlight colors by the settings'
 * opacity.
 */
package app.maps.layers

import app.colors.buildRgbaColor
import app.mapbox.layers.HillshadeLayer
import app.mapbox.props.PropertyValue
import app.style.types.IlluminationAnchor
import app.util.RgbaColor
import app.util2.ColorMath
import kotlin.math.roundToInt

class HillshadeStyleLambda(
    val settings: AnchorSettings,
    val owner: AbstractMapStyleController,
    val shadowColor: Int,
    val highlightColor: Int,
) : Function1<HillshadeLayer, Unit> {
    override fun invoke(layer: HillshadeLayer) {
        val opt = settings.opacity
        layer.add(PropertyValue("hillshade-illumination-anchor", IlluminationAnchor.Viewport))
        layer.add(PropertyValue("hillshade-illumination-direction", settings.direction))
        // Opacity is scaled to an 8-bit alpha. An opacity of 0.5 gives 128 for the shadow and 77
        // for the highlight, which is held at 0.6 of the shadow's alpha.
        val intOpacity = (opt * 255.0).roundToInt()

        val shadowWithAlpha = ColorMath.withAlpha(shadowColor, intOpacity)
        val shadowBuilt = buildRgbaColor(RgbaColor(((shadowWithAlpha shr 24) and 0xff) / 255.0, shadowWithAlpha))
        layer.add(PropertyValue("hillshade-shadow-color", shadowBuilt))

        val hiAlpha = (opt * 0.6 * 255.0).roundToInt()
        val hiWithAlpha = ColorMath.withAlpha(highlightColor, hiAlpha)
        val hiBuilt = buildRgbaColor(RgbaColor(((hiWithAlpha shr 24) and 0xff) / 255.0, hiWithAlpha))
        layer.add(PropertyValue("hillshade-highlight-color", hiBuilt))

        // The accent color has alpha 0, so it is fully transparent.
        val accentNone = buildRgbaColor(RgbaColor(0 / 255.0, 0))
        layer.add(PropertyValue("hillshade-accent-color", accentNone))
    }
}
