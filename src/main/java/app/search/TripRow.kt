/*
 * Wraps a Trip as Timestamped, using the trip's start instant.
 */
package app.search

import app.db.Trip
import java.time.Instant

data class TripRow(val trip: Trip) : Timestamped {
    override fun getTimestamp(): Instant {
        return trip.start
    }
}
