/*
 * Pairs a Google Places Place with a name string held alongside it.
 */
package com.zalmetix.slopes.ui.resorts.search

import com.google.android.libraries.places.api.model.Place

data class PlaceWithName(
        val place: Place,
        val name: String,
)
