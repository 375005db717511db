package app.gesturesettings

/** The map's gestures plugin as the map code switches gestures on and off. */
typealias GesturesSettingsHost = com.mapbox.maps.plugin.gestures.GesturesPlugin
