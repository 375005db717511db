// Stand-in for Mapbox Maps' scale bar plugin (com.mapbox.maps.plugin.scalebar; Mapbox Maps is not
// served): keeps the scale bar settings and the scale bar view, which draws nothing and is shown
// or hidden as the scale bar is enabled.
package com.mapbox.maps.plugin.scalebar

import android.content.Context
import android.view.View
import com.mapbox.common.Cancelable
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

/** The scale bar's view. */
class ScaleBarImpl(context: Context) : View(context) {
    /** Shows or hides the scale bar. */
    fun setEnable(enable: Boolean) {
        visibility = if (enable) VISIBLE else GONE
    }
}

class ScaleBarPlugin(context: Context) : Plugin {
    var options: ScaleBarSettings = ScaleBarSettings()

    /** A pending scale bar refresh, if one is scheduled. */
    var pending: Cancelable? = null

    val view: ScaleBarImpl = ScaleBarImpl(context)

    var enabled: Boolean
        get() = options.enabled
        set(value) {
            options = options.copy(enabled = value)
            view.setEnable(value)
        }
}
