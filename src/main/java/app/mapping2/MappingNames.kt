package app.mapping2

/** A mapped point (amenity node) of a resort's map, as a feature sheet lists it. */
typealias MapboxFeatureAnnotation = app.resort.model.Node2

/** The mapping info of a single-feature sheet (trail, walkway, gate, lift), under the name its rows use. */
typealias GenericMapping = GenericMappingInfo
