/*
 * Holds the search dialog's autocomplete predictions and the async load status of a selected
 * place; it starts with an empty list and Uninitialized.
 */
package app.places.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.google.android.libraries.places.api.model.AutocompletePrediction

data class PlacesSearchState(
    val predictions: List<AutocompletePrediction> = emptyList(),
    val selectedPlace: Async<PlaceWithName> = Uninitialized
) : MavericksState
