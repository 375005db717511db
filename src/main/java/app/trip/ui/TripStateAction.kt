/*
 * Runs one of several trip-editor state handlers chosen by kind, each given the current TripState
 * as an untyped argument. Most branches read dates, locations or the name from the state and push
 * changes through viewModel.dispatch with copy lambdas, returning Unit. Kind 9 instead returns a
 * new state, and kind 4 dispatches a kind-9 instance as its reducer. Kind 6 and the default branch
 * start background work on IoDispatcher through RxCoroutines.single and subscribe success and
 * error consumers, so their results arrive later rather than in the return value.
 */
package app.trip.ui

import app.captions.TripSaveCallback
import app.common.ConsumerAdapter
import app.coroutines.IoDispatcher
import app.db.Trip
import app.errors.TripErrorHandler
import app.rx.RxCoroutines
import app.rx.observers.ConsumerObserver
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.tasks.SuspendTask
import app.trip.CraftTripState as TripState
import app.trip.PastTripHandler
import app.trip.CraftTripViewModel as TripViewModel
import app.trip.TripValidationError

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * State callbacks of the trip editor, selected by [kind].
 */
class TripStateAction(
  val viewModel: TripViewModel,
  val kind: Int,
) : (Any?) -> Any? {
    /**
     * The argument must be a TripState in every branch, and any other value fails at the cast. Any
     * kind other than 3, 4, 6, 9 and 10 runs the save path in the else branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            3 -> {
                val state = o as TripState
                val startDate = state.localStartDate
                val endDate = state.localEndDate
                val locations = state.locations
                val size = locations.size
                // The day count is inclusive. A trip from the 1st to the 5th gives a difference of
                // 4, plus 1 makes 5 days, which meets the threshold below.
                val days = ChronoUnit.DAYS.between(startDate, endDate) + 1L
                // With at least two locations and five or more days, only the options flag is set
                // and locations keep their own dates. Otherwise every location is reset to the
                // trip's dates and the flag is cleared.
                if (size > 1 && days >= 5L) {
                    viewModel.dispatch { it.copy(showItineraryOptions = true) }
                } else {
                    val updated = locations.map { it.copy(localStartDate = startDate, localEndDate = endDate) }
                    viewModel.dispatch { it.copy(locations = updated, showItineraryOptions = false) }
                }
                Unit
            }
            4 -> {
                val state = o as TripState
                // A trip whose end date is before today is handed to the kind-9 handler as a
                // reducer. A trip ending today counts as not in the past.
                if (state.localEndDate < LocalDate.now()) {
                    viewModel.dispatch(TripStateAction(viewModel, 9))
                } else {
                    viewModel.dispatch { it.copy(datesInPast = false) }
                }
                Unit
            }
            6 -> {
                val state = o as TripState
                val request = state.editTrip
                // Nothing happens while editTrip is not a Success, so only a loaded Trip reaches
                // the background task.
                if (request is Success<*>) {
                    val trip = request() as Trip
                    val single = RxCoroutines.single(IoDispatcher, SuspendTask(viewModel, trip, null, 21))
                    val onSuccess = ConsumerAdapter(app.trip.TripActionHandler(trip, viewModel), 15)
                    val onError = ConsumerAdapter(TripErrorHandler(trip, 7), 16)
                    single.subscribe(ConsumerObserver(1, onSuccess, onError))
                }
                Unit
            }
            9 -> {
                val state = o as TripState
                // The new state is returned rather than dispatched, because kind 4 uses this
                // branch as a reducer. New trips lose their locations, while existing trips keep
                // them.
                state.copy(
                    datesInPast = true,
                    locations = if (viewModel.isNewTrip) emptyList() else state.locations,
                )
            }
            10 -> {
                val state = o as TripState
                val endDate = state.localEndDate
                val startDate = state.localStartDate
                val locations = state.locations
                // Fixed dates copy the trip range onto every location.
                val updated = if (state.datesAreFixed) {
                    locations.map { it.copy(localStartDate = startDate, localEndDate = endDate) }
                } else {
                    // Keep each location's dates inside the trip's dates
                    locations.map {
                        // Example: with a trip from the 10th to the 20th, a location from the 8th
                        // to the 15th becomes the 10th to the 15th.
                        it.copy(
                            localStartDate = maxOf(it.localStartDate, startDate),
                            localEndDate = minOf(it.localEndDate, endDate),
                        )
                    }
                }
                viewModel.dispatch { it.copy(locations = updated) }
                Unit
            }
            else -> {
                val state = o as TripState
                val startDate = state.localStartDate
                val endDate = state.localEndDate
                // Reversed dates end the handler silently, with no error set.
                if (startDate > endDate) {
                    Unit
                } else if (ChronoUnit.DAYS.between(startDate, endDate) >= 90L) {
                    viewModel.dispatch { it.copy(error = TripValidationError.DATES_TOO_LONG) }
                    Unit
                } else {
                    var name = state.name
                    // An empty name falls back to the placeholder, and the length limit applies to
                    // whichever string results.
                    if (name.length == 0) {
                        name = state.namePlaceholder
                    }
                    if (name.length > 500) {
                        viewModel.dispatch { it.copy(error = TripValidationError.NAME_TOO_LONG) }
                        Unit
                    } else {
                        // craftedTripId is marked Loading before the save starts. The success
                        // consumer is built with the chosen name rather than state.name, and
                        // failures go to PastTripHandler.
                        viewModel.dispatch { it.copy(craftedTripId = Loading()) }
                        val single = RxCoroutines.single(IoDispatcher, SuspendTask(state, viewModel, null, 23))
                        val onSuccess = ConsumerAdapter(TripSaveCallback(11, viewModel, state, name), 9)
                        val onError = ConsumerAdapter(PastTripHandler(viewModel, 5), 17)
                        single.subscribe(ConsumerObserver(1, onSuccess, onError))
                        Unit
                    }
                }
            }
        }
    }
}
