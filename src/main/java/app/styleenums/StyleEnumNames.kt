package app.styleenums

/** A layer's visibility (visible / none). */
typealias LayerVisibility = com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/** The map projection (mercator / globe). */
typealias MapProjection = com.mapbox.maps.extension.style.projection.generated.ProjectionName
