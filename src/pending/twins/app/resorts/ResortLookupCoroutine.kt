/*
 * Runs one of three suspend lookups against a ResortViewModel's resortId, chosen by an integer
 * kind: 0 checks active trips, 1 removes focus on the resort, and any other kind loads the resort
 * entity.
 */
package app.resorts

import app.data.isActive

class ResortLookupCoroutine(private val RESORT_LOOKUP: Int, private val viewModel: ResortViewModel) {

    suspend fun invokeSuspend(result: Any): Any? {
        return when (RESORT_LOOKUP) {
            0 -> {
                // Whether any active trip includes this resort
                viewModel.tripFacade.getTrips()
                    .filter { it.trip.isActive() }
                    .flatMap { it.trip.resorts }
                    .any { it.id == viewModel.resortId }
            }
            1 -> {
                viewModel.resortStore.removeFocusOn(viewModel.resortId)
            }
            else -> {
                // A missing resort becomes an exception, so this branch never returns null.
                viewModel.resortStore.getResortEntity(viewModel.resortId) ?: throw NoSuchElementException("Resort not found: ${viewModel.resortId}")
            }
        }
    }
}
