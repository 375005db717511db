package app.atmosphere

import android.graphics.Color
import app.hillshade.SlopesMapController
import com.mapbox.maps.extension.style.atmosphere.generated.AtmosphereDslReceiver

/**
 * Kind 5: the sky and horizon of the app's own map styles, a pale day sky or (for a [dark] style)
 * a night sky with a few stars, so the globe and the pitched terrain fade into it.
 */
class AtmosphereFunction(
    private val controller: SlopesMapController,
    private val dark: Boolean,
    private val kind: Int,
) : (AtmosphereDslReceiver) -> Unit {
    override fun invoke(atmosphere: AtmosphereDslReceiver) {
        if (dark) {
            atmosphere.color(Color.rgb(0x24, 0x28, 0x33))
            atmosphere.highColor(Color.rgb(0x16, 0x20, 0x3A))
            atmosphere.spaceColor(Color.rgb(0x05, 0x07, 0x10))
            atmosphere.horizonBlend(0.05)
            atmosphere.starIntensity(0.3)
        } else {
            atmosphere.color(Color.rgb(0xF2, 0xF5, 0xF8))
            atmosphere.highColor(Color.rgb(0xC8, 0xDC, 0xF5))
            atmosphere.spaceColor(Color.rgb(0xAA, 0xC8, 0xF0))
            atmosphere.horizonBlend(0.1)
            atmosphere.starIntensity(0.0)
        }
    }
}
