package app.annotations

/** Any annotation manager (the map code keeps and removes them by this name). */
typealias AnnotationGroup = com.mapbox.maps.plugin.annotation.AnnotationManager<*, *, *>
typealias BaseAnnotationGroup = com.mapbox.maps.plugin.annotation.AnnotationManager<*, *, *>

/** Which kind of annotation manager to make. */
typealias AnnotationKind = com.mapbox.maps.plugin.annotation.AnnotationType

/** A new manager's layer placement (its first value: the layer it goes below). */
typealias AnnotationLayerSettings = com.mapbox.maps.plugin.annotation.AnnotationConfig
