package app.layers

/** A style layer (Mapbox's Layer); StyleLayer.getPropertyValue reads one of its properties. */
typealias StyleLayer = com.mapbox.maps.extension.style.layers.Layer
