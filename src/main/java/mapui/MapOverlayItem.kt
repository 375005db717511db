package mapui

import app.map.MapSpot

/**
 * What a tap on the map's overlay selects for the record screen's library sheet: a saved library
 * feature (shown by id) or a spot on the map (a dropped pin or a named point).
 */
sealed interface MapOverlayItem {
    /** A library feature; [type] is the feature kind when the tapped layer knows it. */
    data class Feature(val id: String, val type: String?) : MapOverlayItem

    data class Spot(val spot: MapSpot) : MapOverlayItem
}
