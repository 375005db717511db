package app.resorts
import app.activity3.Resort
import app.resortinfo.resortInfo
import app.flow.suspend.Success
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The rest of ResortsEventHandler: kinds 0, 1, 2, 5, 6, which no file in the tree constructs. Each goes back into the
// `when` of ResortsEventHandler.kt once a caller needs it and its names compile.
private fun ResortsEventHandler.rest(p1: Any?): Any? {
    return when (type) {
            0 -> {
                val favorites = value as List<Resort>
                viewModel.k { copy(favorites = Success(favorites)) }
                if (favorites.isEmpty()) {
                    // With no favorites, the current state is handed to type 2 so popular resorts
                    // can be loaded as the fallback list.
                    viewModel.l { ResortsEventHandler(viewModel, 2)(it) }
                }
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    // A job is relaunched only if one existed, so these events never start weather
                    // updates on their own.
                    viewModel.weatherJob = viewModel.f().launch { viewModel.updateWeather() }
                }
                Unit
            }

            1 -> {
                val locationManager = viewModel.locationManager
                val currentResort = locationManager.currentResort
                viewModel.k { copy(withinResort = currentResort) }
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    viewModel.weatherJob = viewModel.f().launch { viewModel.updateWeather() }
                }
                val lastLocation = locationManager.lastLocation
                // The coordinate is kept unchanged when no last location is known.
                if (lastLocation != null) {
                    val coordinate = lastLocation.coordinate
                    viewModel.k { copy(location = coordinate) }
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
                    viewModel.p(
                        Ac.j_2.a(Dispatchers.IO) { viewModel.fetchPopularResorts() }
                            .doOnSuccess { ResortsEventHandler(viewModel, 5)(it) }
                    ) { copy(popularResorts = it) }
                }
                Unit
            }

            5 -> {
                // Restart the weather job if one is running
                viewModel.weatherJob?.let { job ->
                    job.cancel()
                    viewModel.weatherJob = viewModel.f().launch { viewModel.updateWeather() }
                }
                Unit
            }

            6 -> {
                viewModel.refreshFavorites()
                viewModel.refreshWeather()
                Unit
            }

        else -> throw IllegalArgumentException("ResortsEventHandler kind $type is not in the build")
    }
}

// The last branch of ResortsEventHandler (no caller in the tree builds it):
//            else -> resortInfo(value as Resort, viewModel.infoSource)
