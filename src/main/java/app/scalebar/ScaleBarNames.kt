package app.scalebar

/** The map's scale bar plugin and its view under the names the map controller uses. */
typealias ScaleBarHost = com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
typealias ScaleBarWidget = com.mapbox.maps.plugin.scalebar.ScaleBarImpl
