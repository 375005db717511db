package app.gestures

/** The map's gestures plugin and its gesture listeners under the names the map controller uses. */
typealias GesturesPluginImpl = com.mapbox.maps.plugin.gestures.GesturesPlugin
typealias MoveListener = com.mapbox.maps.plugin.gestures.OnMoveListener
typealias ScaleListener = com.mapbox.maps.plugin.gestures.OnScaleListener
typealias ShoveListener = com.mapbox.maps.plugin.gestures.OnShoveListener
