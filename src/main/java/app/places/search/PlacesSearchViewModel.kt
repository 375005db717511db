package app.places.search

import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.ViewModelContext
import app.flow.suspend.ViewModelFactory
import app.logging.Logger3
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Fetches Places autocomplete predictions for the dialog and publishes them in PlacesSearchState.
 */
class PlacesSearchViewModel @AssistedInject constructor(
    @Assisted initialState: PlacesSearchState,
    private val placesClient: PlacesClient
) : BaseViewModel<PlacesSearchState>(initialState) {

    /**
     * One token per view model groups all keystroke queries into a single autocomplete session.
     */
    private val sessionToken = AutocompleteSessionToken.newInstance()

    @AssistedFactory
    interface Factory {
        fun create(state: PlacesSearchState): PlacesSearchViewModel
    }


    companion object : ViewModelFactory<PlacesSearchViewModel, PlacesSearchState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PlacesSearchState
        ): PlacesSearchViewModel {
            // Only PlacesSearchDialog may host this view model; any other host throws
            // ClassCastException here.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as PlacesSearchDialog

            return fragment.vmFactory.create(state)
        }
    }

    /**
     * Requests are not cancelled, so a slow earlier response can arrive after a later one and
     * overwrite its predictions.
     */
    fun onSearchTextChanged(query: String) {
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setSessionToken(sessionToken)
            .build()

        placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            this.setState {
                // On success the predictions are replaced outright, not merged with the previous
                // list.
                copy(predictions = response.autocompletePredictions)
            }
        }.addOnFailureListener {
            // On failure the old predictions stay on screen and only a log entry is written.
            Logger3.instance.d(it, "Failed to get autocomplete predictions for $query")
        }
    }
}
