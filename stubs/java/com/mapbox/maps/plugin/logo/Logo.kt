// Stand-in for Mapbox Maps' logo plugin (com.mapbox.maps.plugin.logo; Mapbox Maps is not served):
// keeps the logo settings the app updates; the stand-in draws no logo.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.Plugin

class LogoSettings {
    var enabled: Boolean = true
    var marginLeft: Float = 0f
    var marginTop: Float = 0f
    var marginRight: Float = 0f
    var marginBottom: Float = 0f

    /** A copy to change and build into new settings. */
    fun toBuilder(): LogoSettings = LogoSettings().also {
        it.enabled = enabled
        it.marginLeft = marginLeft
        it.marginTop = marginTop
        it.marginRight = marginRight
        it.marginBottom = marginBottom
    }

    fun build(): LogoSettings = toBuilder()
}

class LogoPlugin : Plugin {
    var settings = LogoSettings()
    fun updateSettings(block: LogoSettings.() -> Unit) = settings.block()

    /** Shows or hides the (undrawn) logo. */
    fun applyEnabled(enabled: Boolean) {
        settings.enabled = enabled
    }

    /** [applyEnabled] under the name the app's map code calls it by. */
    fun g(enabled: Boolean) = applyEnabled(enabled)

    /** The settings last applied to the (undrawn) logo. */
    var appliedSettings: LogoSettings = settings
        private set

    fun applySettings() {
        appliedSettings = settings.toBuilder()
    }
}

val MapView.logo: LogoPlugin get() = getPlugin(Plugin.MAPBOX_LOGO_PLUGIN_ID)!!
