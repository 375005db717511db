// Mapbox's compass plugin under the name the map style controller imports.
package compass

typealias CompassPlugin = com.mapbox.maps.plugin.compass.CompassPlugin
