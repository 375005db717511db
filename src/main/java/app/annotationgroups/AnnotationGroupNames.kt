package app.annotationgroups

/** The annotation managers under the names the map code casts a new manager to. */
typealias CircleAnnotationGroup = com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
typealias PointAnnotationGroup = com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
