/*
 * Pairs a Places SDK place with the name to show for it.
 */
package app.places.search

import com.google.android.libraries.places.api.model.Place

data class PlaceWithName(
    val place: Place,
    val name: String
)
