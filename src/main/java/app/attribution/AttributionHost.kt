package app.attribution

/** The map's attribution plugin under the name the map controller looks it up by. */
typealias AttributionHost = com.mapbox.maps.plugin.attribution.AttributionPlugin
