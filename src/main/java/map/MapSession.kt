package map

import app.map3.BaseMapEntry
import app.map3.CameraFit

/** The map a screen's entry draws on while it is bound (MapHost.bindToMap): it takes the screen's data. */
class MapSession(private val entry: BaseMapEntry) {

    /** Draws [features] and [extraFeatures] under [key] and, when [fit] is given, frames the camera on it. */
    fun submit(key: MapDataKey, features: List<*>, extraFeatures: List<*>?, fit: CameraFit?) {
        entry.showFeatures(key.value, features + extraFeatures.orEmpty())
        if (fit != null) {
            entry.select(key.value, fit)
        }
    }
}
