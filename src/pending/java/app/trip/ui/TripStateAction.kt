package app.trip.ui

import app.captions.TripSaveCallback
import app.common.ConsumerAdapter
import app.common.StateReducer
import app.coroutines.IoDispatcher
import app.data.Trip
import app.errors.TripErrorHandler
import app.locations.LocationsReducer
import app.rx.RxCoroutines
import app.rx.functions.RxFunctions
import app.rx.observers.ConsumerObserver
import app.state.Loaded
import app.tasks.SuspendTask

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * State callbacks of the trip editor, selected by [kind].
 */
class TripStateAction(
  val viewModel: TripViewModel,
  val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            3 -> {
                val state = o as TripState
                val startDate = state.startDate
                val endDate = state.endDate
                val locations = state.locations
                val size = locations.size
                val days = ChronoUnit.DAYS.between(startDate, endDate) + 1L
                // Trips with more than one location lasting five or more inclusive days keep
                // per-location dates; otherwise every location takes the trip dates.
                if (size > 1 && days >= 5L) {
                    viewModel.setState(TripStateReducer(1))
                } else {
                    val updated = locations.map { it.copy(startDate = startDate, endDate = endDate) }
                    viewModel.setState(LocationsReducer(2, updated))
                }
                Unit
            }
            4 -> {
                val state = o as TripState
                // A trip whose end date is before today is marked as past.
                if (state.endDate < LocalDate.now()) {
                    viewModel.setState(TripStateAction(viewModel, 9))
                } else {
                    viewModel.setState(TripStateReducer(2))
                }
                Unit
            }
            6 -> {
                val state = o as TripState
                val request = state.tripRequest
                // Only a loaded trip request can be acted on; in any other state this does
                // nothing.
                if (request is Loaded<*>) {
                    val trip = request.value as Trip
                    val single = RxCoroutines.single(IoDispatcher, SuspendTask(viewModel, trip, null, 21))
                    val onSuccess = ConsumerAdapter(TripSuccessHandler(trip, viewModel), 15)
                    val onError = ConsumerAdapter(TripErrorHandler(trip, 7), 16)
                    single.subscribe(ConsumerObserver(1, onSuccess, onError))
                }
                Unit
            }
            9 -> {
                val state = o as TripState
                state.copy(
                    isPastTrip = true,
                    locations = if (viewModel.isNewTrip) emptyList() else state.locations,
                )
            }
            10 -> {
                val state = o as TripState
                val endDate = state.endDate
                val startDate = state.startDate
                val locations = state.locations
                val updated = if (state.sameDatesForAll) {
                    locations.map { it.copy(startDate = startDate, endDate = endDate) }
                } else {
                    // Keep each location's dates inside the trip's dates
                    locations.map {
                        it.copy(
                            startDate = maxOf(it.startDate, startDate),
                            endDate = minOf(it.endDate, endDate),
                        )
                    }
                }
                viewModel.setState(LocationsReducer(5, updated))
                Unit
            }
            else -> {
                val state = o as TripState
                val startDate = state.startDate
                val endDate = state.endDate
                // A reversed date range is ignored without setting any error state.
                if (startDate > endDate) {
                    Unit
                } else if (ChronoUnit.DAYS.between(startDate, endDate) >= 90L) {
                    viewModel.setState(StateReducer(22))
                    Unit
                } else {
                    var name = state.name
                    // An empty name falls back to the suggested name, and it is that resolved name
                    // whose length is checked and which gets saved.
                    if (name.length == 0) {
                        name = state.suggestedName
                    }
                    // Names longer than 500 characters are rejected.
                    if (name.length > 500) {
                        viewModel.setState(StateReducer(23))
                        Unit
                    } else {
                        // The state is updated before the save starts, and the save callback
                        // receives the resolved name.
                        viewModel.setState(StateReducer(24))
                        val single = RxCoroutines.single(IoDispatcher, SuspendTask(state, viewModel, null, 23))
                        val onSuccess = ConsumerAdapter(TripSaveCallback(11, viewModel, state, name), 9)
                        single.subscribe(ConsumerObserver(1, onSuccess, RxFunctions.missingErrorHandler))
                        Unit
                    }
                }
            }
        }
    }
}
