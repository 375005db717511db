package app.map.layers

import com.mapbox.maps.QueriedFeature

// A feature returned by a map query, with its layer, id and type
data class QueriedResult(val feature: QueriedFeature, val layer: String, val featureId: String, val featureType: String)
