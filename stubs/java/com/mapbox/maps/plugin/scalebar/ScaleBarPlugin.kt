// Stand-in for Mapbox Maps' scale bar plugin (com.mapbox.maps.plugin.scalebar; Mapbox Maps is not
// served): keeps whether the scale bar is enabled and its settings; the stand-in draws none.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.common.Cancelable
import com.mapbox.maps.plugin.Plugin

/** The scale bar's settings (the map screens copy them with enabled switched off). */
data class ScaleBarSettings(
    val enabled: Boolean = true,
    val position: Int = 0,
    val marginLeft: Float = 4f,
    val marginTop: Float = 4f,
    val marginRight: Float = 4f,
    val marginBottom: Float = 4f,
    val textColor: Int = 0xFF000000.toInt(),
    val primaryColor: Int = 0xFF000000.toInt(),
    val secondaryColor: Int = 0xFFFFFFFF.toInt(),
    val borderWidth: Float = 2f,
    val height: Float = 2f,
    val textBarMargin: Float = 8f,
    val textBorderWidth: Float = 2f,
    val textSize: Float = 8f,
    val isMetricUnits: Boolean = true,
    val distanceUnits: Int = 0,
    val refreshInterval: Long = 15L,
    val showTextBorder: Boolean = true,
    val ratio: Float = 0.5f,
    val useContinuousRendering: Boolean = false,
)

/** The scale bar's view: whether it is shown. */
class ScaleBarWidget {
    var isEnabled: Boolean = true
        private set

    fun setEnable(enable: Boolean) {
        isEnabled = enable
    }
}

class ScaleBarPlugin : Plugin {
    var options: ScaleBarSettings = ScaleBarSettings()

    /** A scheduled redraw of the bar, if any. */
    var pending: Cancelable? = null

    val view: ScaleBarWidget = ScaleBarWidget()

    var enabled: Boolean
        get() = options.enabled
        set(value) {
            if (!value) pending?.cancel()
            options = options.copy(enabled = value)
            view.setEnable(value)
        }
}
