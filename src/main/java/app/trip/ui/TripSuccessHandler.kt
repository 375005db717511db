package app.trip.ui

import app.db.Trip
import app.log.AppLog
import app.trip.CraftTripViewModel

/**
 * Takes the answer of deleting [trip] from the editor (the first commit's TripActionHandler kind 1): a trip the
 * server knows (it has a version) has its deletion sent; false means no row went, which is logged.
 */
class TripSuccessHandler(private val trip: Trip, private val viewModel: CraftTripViewModel) : (Any?) -> Unit {
    override fun invoke(deleted: Any?) {
        if (deleted == true) {
            if (!trip.version.isNullOrBlank()) viewModel.syncManager.deleteTripFromLocal(trip.id)
        } else {
            AppLog.error("Failed to delete trip ${trip.id}")
        }
    }
}
