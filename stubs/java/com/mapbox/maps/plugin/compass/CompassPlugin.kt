// Stand-in for Mapbox Maps' ornament plugins (compass, attribution, scale bar, logo; Mapbox Maps is
// not served): they keep the settings the app gives them; the stand-in draws no ornaments.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.plugin.Plugin

class CompassPlugin : Plugin {
    var enabled: Boolean = true
        @JvmName("updateEnabled") set

    /** Turns the compass on or off (as setting [enabled]). */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
