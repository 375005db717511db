/*
 * Applies one of seven responses to an incoming value for a ResortsViewModel, chosen by the
 * integer type fixed at construction. The responses are: storing favorites, applying a refresh
 * event's current resort and location, loading popular resorts, rerunning the current search,
 * restarting the weather job, or refreshing favorites and weather. Branch 0 re-enters this handler
 * with type 2 through runWithState. Every branch returns Unit, and an unknown type throws
 * IllegalArgumentException.
 */
package app.resorts

import com.airbnb.mvrx.Success
import app.location.RefreshEvent
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Resort
import kotlinx.coroutines.launch

/**
 * The value must match the type: 0 takes List<Resort>, 1 takes RefreshEvent, 2 to 4 take
 * ResortsState, and 5 and 6 ignore it; a mismatch fails the cast with ClassCastException.
 */
class ResortsEventHandler(
    private val viewModel: ResortsViewModel,
    private val type: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                val favorites = value as List<Resort>
                viewModel.dispatch { it.copy(favorites = Success(favorites)) }
                if (favorites.isEmpty()) {
                    // With no favorites, a fresh type-2 handler checks the current state, so
                    // popular resorts get loaded as the fallback list that sortedResorts shows.
                    viewModel.runWithState { ResortsEventHandler(viewModel, 2)(it) }
                }
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    // A job is relaunched only if one already existed, so a null weatherJob starts
                    // nothing; cancelling first keeps two updates from running at once.
                    viewModel.weatherJob = viewModel.viewModelScope.launch { viewModel.updateWeather() }
                }
                Unit
            }

            1 -> {
                // The cast only checks the type; the event's contents are not read.
                value as RefreshEvent
                val locationManager = viewModel.locationManager
                val currentResort = locationManager.getCurrentResortSource()
                viewModel.dispatch { it.copy(withinResort = currentResort) }
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    viewModel.weatherJob = viewModel.viewModelScope.launch { viewModel.updateWeather() }
                }
                val lastLocation = locationManager.lastLocation
                // Without a last location, the previous state location is kept.
                if (lastLocation != null) {
                    val coordinate = lastLocation.coordinate()
                    viewModel.dispatch { it.copy(location = coordinate) }
                }
                Unit
            }

            2 -> {
                val state = value as ResortsState
                val popularResorts = state.popularResorts
                // Load popular resorts when none have been loaded yet
                if (popularResorts is Uninitialized ||
                    popularResorts is Success && popularResorts().isEmpty()
                ) {
                    viewModel.loadPopularResorts()
                }
                Unit
            }

            3 -> {
                val state = value as ResortsState
                viewModel.search(state.currentQuery, true)
                Unit
            }

            4 -> {
                val state = value as ResortsState
                // Behaves the same as branch 3.
                viewModel.search(state.currentQuery, true)
                Unit
            }

            5 -> {
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    viewModel.weatherJob = viewModel.viewModelScope.launch { viewModel.updateWeather() }
                }
                Unit
            }

            6 -> {
                viewModel.refreshFavorites()
                viewModel.refreshWeather()
                Unit
            }

            else -> throw IllegalArgumentException("ResortsEventHandler has no type $type")
        }
    }
}

// The last branch of ResortsEventHandler (no caller in the tree builds it):
//            else -> resortInfo(value as Resort, viewModel.infoSource)
