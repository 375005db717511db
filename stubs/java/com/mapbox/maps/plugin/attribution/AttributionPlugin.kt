// Stand-in for Mapbox Maps' attribution plugin (com.mapbox.maps.plugin.attribution; Mapbox Maps is
// not served): keeps the attribution settings; the stand-in draws none.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

class AttributionPlugin : Plugin {
    /** The settings in force; a change takes effect with [refresh]. */
    var config: AttributionSettings = AttributionSettings()

    /** The settings applied last (what the attribution shows). */
    var applied: AttributionSettings = config
        private set

    var enabled: Boolean
        get() = config.enabled
        set(value) {
            config = config.copy(enabled = value)
            refresh()
        }

    /** Applies [config]. */
    fun refresh() {
        applied = config
    }
}
