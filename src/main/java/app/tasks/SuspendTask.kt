package app.tasks

import app.db.Trip
import app.trip.CraftTripState
import app.trip.CraftTripViewModel
import app.trip.TripTimeZoneContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Background jobs of the trip editor, selected by [kind]: 21 deletes the edited trip and answers
 * whether a row went; 23 resolves the time zone offset the trip is saved with.
 */
class SuspendTask(
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        21 -> {
            val viewModel = first as CraftTripViewModel
            val trip = second as Trip
            viewModel.tripQueries.deleteById(trip.id).value > 0L
        }
        23 -> {
            val state = first as CraftTripState
            val viewModel = second as CraftTripViewModel
            // Stored offsets are looked up by resort; custom places (the nil id) have none.
            val resortIds = state.locations.map { it.location }.filter { !it.isNilId }.map { it.id }.distinct()
            TripTimeZoneContinuation(viewModel, state, resortIds).invoke(scope)
        }
        else -> throw IllegalArgumentException("SuspendTask kind $kind")
    }
}
