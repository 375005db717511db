package app.map3

import com.mapbox.geojson.Feature

/** A user-content map feature with its id and whether it is hidden on the map. */
data class UserContentFeature(
    val id: String,
    val hiddenOnMap: Boolean,
    val feature: Feature,
)
