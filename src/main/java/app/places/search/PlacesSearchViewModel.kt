/*
 * Turns search text into Google Places autocomplete requests and stores the returned predictions
 * in Mavericks state. All requests share one session token created with the view model. Each
 * response is checked against the latest query, so only results for the newest text reach state.
 * Failures are only logged.
 */
package app.places.search

import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.logging.Logger3
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class PlacesSearchViewModel @AssistedInject constructor(
    @Assisted initialState: PlacesSearchState,
    private val placesClient: PlacesClient
) : BaseViewModel<PlacesSearchState>(initialState) {

    /**
     * Created once per view model, so every query typed during the dialog's life belongs to the
     * same autocomplete session.
     */
    private val sessionToken = AutocompleteSessionToken.newInstance()

    /**
     * The most recent query passed to onSearchTextChanged.
     */
    private var latestQuery: String? = null

    @AssistedFactory
    interface Factory {
        fun create(state: PlacesSearchState): PlacesSearchViewModel
    }


    /**
     * Mavericks calls this to build the view model; it requires the owning fragment to be a
     * PlacesSearchDialog whose injected factory is already set.
     */
    companion object : MavericksViewModelFactory<PlacesSearchViewModel, PlacesSearchState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PlacesSearchState
        ): PlacesSearchViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as PlacesSearchDialog

            return fragment.vmFactory.create(state)
        }
    }

    /**
     * Requests are not cancelled; a response for a query that is no longer the latest one is
     * ignored.
     */
    fun onSearchTextChanged(query: String) {
        latestQuery = query
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setSessionToken(sessionToken)
            .build()

        placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            if (query != latestQuery) return@addOnSuccessListener
            this.setState {
                copy(predictions = response.autocompletePredictions)
            }
        }.addOnFailureListener {
            // On failure the previous predictions stay in state unchanged.
            Logger3.instance.d(it, "Failed to get autocomplete predictions for $query")
        }
    }
}
