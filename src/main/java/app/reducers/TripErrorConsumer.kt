package app.reducers

import io.reactivex.functions.Consumer
import timber.log.Timber

/** A trip load's failure (kind 1: the time zone lookup of [trip]); logged, the trip keeps its zone. */
class TripErrorConsumer(val kind: Int, val trip: Any?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Failed to load the time zone of trip %s", trip)
    }
}
