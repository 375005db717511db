// Stand-in for Mapbox Maps' attribution plugin (com.mapbox.maps.plugin.attribution; Mapbox Maps is
// not served): keeps whether attribution is enabled and its settings; the stand-in draws none.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.plugin.Plugin

/** The attribution ornament's settings (the map screens copy them with enabled switched off). */
data class AttributionSettings(
    val enabled: Boolean = true,
    val iconColor: Int = 0xFF1E8CAB.toInt(),
    val position: Int = 0,
    val marginLeft: Float = 0f,
    val marginTop: Float = 0f,
    val marginRight: Float = 0f,
    val marginBottom: Float = 0f,
    val clickable: Boolean = true,
)

class AttributionPlugin : Plugin {
    var config: AttributionSettings = AttributionSettings()

    /** The settings last applied to the (undrawn) ornament. */
    var appliedConfig: AttributionSettings = config
        private set

    var enabled: Boolean
        get() = config.enabled
        set(value) {
            config = config.copy(enabled = value)
            refresh()
        }

    fun refresh() {
        appliedConfig = config
    }
}
