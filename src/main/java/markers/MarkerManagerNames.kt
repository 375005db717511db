// Mapbox's circle and point annotation managers under the names the map style controller imports.
package markers

typealias CircleMarkerManager = com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
typealias PointMarkerManager = com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
