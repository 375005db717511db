package app.scalebarconfig

/** The scale bar plugin's settings. */
typealias ScaleBarOptions = com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
