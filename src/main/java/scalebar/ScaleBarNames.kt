// Mapbox's scale bar plugin and view under the names the map style controller imports.
package scalebar

typealias ScaleBarPlugin = com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
typealias ScaleBarImpl = com.mapbox.maps.plugin.scalebar.ScaleBarImpl
