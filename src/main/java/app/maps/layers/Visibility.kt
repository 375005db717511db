package app.maps.layers

/** The style layer visibility property (visible or none) of the map renderer. */
typealias Visibility = com.mapbox.maps.extension.style.layers.properties.generated.Visibility
