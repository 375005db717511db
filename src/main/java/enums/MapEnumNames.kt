// Mapbox's style enums under the names the map style controller imports: the projection (globe or
// mercator) and a layer's visibility value (visible or none).
package enums

typealias GlobeProjection = com.mapbox.maps.extension.style.projection.generated.ProjectionName
typealias VisibilityValue = com.mapbox.maps.extension.style.layers.properties.generated.Visibility
