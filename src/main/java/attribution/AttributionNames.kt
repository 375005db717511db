// Mapbox's attribution plugin under the name the map style controller imports.
package attribution

typealias AttributionPlugin = com.mapbox.maps.plugin.attribution.AttributionPlugin
