package mapstore

import app.deeplink.AppPreferences
import app.map.util.styleFromUrl
import app.map3.MapHost
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The map style a screen asks for by name (the style's URL, as the settings store styles). */
class MapStore(private val settings: AppPreferences) {
    /** Once [host]'s map is up, [styleName]'s style becomes the map style and the map restyles; an unknown name changes nothing. */
    suspend fun applyStyle(host: MapHost, styleName: String) {
        val style = styleFromUrl(styleName) ?: return
        settings.lastRecordingMapStyle = style
        host.state.filterNotNull().first().updateMapStyle()
    }
}
