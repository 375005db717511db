// Mapbox's annotation plugin names as the map style controller imports them: a manager (as a handle
// and as the manager the plugin destroys), its config and the kinds of manager.
package annotation

typealias AnnotationHandle = com.mapbox.maps.plugin.annotation.AnnotationManager<*, *, *>
typealias AnnotationBase = com.mapbox.maps.plugin.annotation.AnnotationManager<*, *, *>
typealias AnnotationOptions = com.mapbox.maps.plugin.annotation.AnnotationConfig
typealias AnnotationType = com.mapbox.maps.plugin.annotation.AnnotationType
