// Stand-in for Mapbox Maps' interaction feature (com.mapbox.maps.interactions.FeaturesetFeature;
// Mapbox Maps is not served): a feature an interaction found, with its id, geometry and
// properties as JSON.
package com.mapbox.maps.interactions

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import org.json.JSONObject

class FeaturesetFeature(val originalFeature: Feature) {
    val id: String? get() = originalFeature.id()
    val geometry: Geometry? get() = originalFeature.geometry()
    val properties: JSONObject get() = JSONObject(originalFeature.properties()?.toString() ?: "{}")
}
