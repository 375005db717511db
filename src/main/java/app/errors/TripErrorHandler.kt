package app.errors

import app.db.Trip
import app.log.AppLog

/** Logs a failure of a job on [trip]; kind 7 is the editor's delete. */
class TripErrorHandler(private val trip: Trip, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        AppLog.error(error as Throwable, "Failed to delete trip ${trip.id}")
    }
}
