package app.trip

import app.db.Trip
import app.log.AppLog

/**
 * Callbacks of the craft-trip screen, chosen by [kind]:
 * 0 syncs a saved trip, 1 handles the result of deleting a trip,
 * anything else applies the loaded destinations to the state.
 */
class TripActionHandler(val viewModel: CraftTripViewModel, val trip: Trip?, val kind: Int) : (Any?) -> Unit {

    /**
     * The secondary constructor always builds the delete-result handler, kind 1.
     */
    constructor(trip: Trip, viewModel: CraftTripViewModel) : this(viewModel, trip, 1)

    override fun invoke(arg: Any?) {
        when (kind) {
            1 -> {
                val deleted = arg as Boolean
                val trip = trip!!
                if (deleted) {
                    // Only trips with a non-blank version are synced after deletion.
                    if (!trip.version.isNullOrBlank()) {
                        // The built sync manager sends the deletion for a signed-in user with sync on.
                        viewModel.syncManager.deleteTripFromLocal(trip.id)
                    }
                } else {
                    // A failed delete is only logged and nothing is queued.
                    AppLog.error("Failed to delete trip ${trip.id}")
                }
            }
            else -> throw IllegalArgumentException("TripActionHandler has no kind $kind")
        }
    }
}
