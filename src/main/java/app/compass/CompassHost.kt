package app.compass

/** The map's compass plugin under the name the map controller looks it up by. */
typealias CompassHost = com.mapbox.maps.plugin.compass.CompassPlugin
