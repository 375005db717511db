package app.map4

import com.mapbox.geojson.Feature

/** What a tap on the map hit: a rendered feature of a layer, by its id. */
data class TapCandidate(val id: String, val layerId: String, val feature: Feature)
