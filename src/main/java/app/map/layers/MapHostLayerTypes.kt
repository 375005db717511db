package app.map.layers

import app.resort.model.Amenity

/** The map layers' visibility (visible, hidden, muted), under the name the map host uses. */
typealias LayerVisibility = app.hillshade.Visibility

/** A day and a night colour resource. */
data class ColorPair(val day: Int, val night: Int)

/** The style a map screen asked for; the presenter keeps the last one. */
data class MapStyleConfig(val styleUri: String, val followsDarkMode: Boolean)

/** Open trails ([trailIds]) of the resorts with live status ([resortIds]). */
data class TrailFilter(val trailIds: List<String>, val resortIds: List<String>)

/** The open part of a partly open trail, as fractions of its length (null: from the start / to the end). */
data class TrailRange(val start: Double?, val end: Double?)

/** Property values the map's layers read. */
object MapLayerRenderer {
    /** The amenities of one feature as the style's "amenities" property: raw values joined by commas. */
    fun encodeAmenities(amenities: List<Amenity>): String = amenities.joinToString(",") { it.rawValue }
}
