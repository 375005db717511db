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
}

class LogoPlugin : Plugin {
    val settings = LogoSettings()
    fun updateSettings(block: LogoSettings.() -> Unit) = settings.block()
}

val MapView.logo: LogoPlugin get() = getPlugin(Plugin.MAPBOX_LOGO_PLUGIN_ID)!!
