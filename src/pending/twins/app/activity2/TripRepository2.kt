/*
 * Stores and patches trips through TripQueries, wrapping writes in transactions.
 */
package app.activity2

import app.activity3.TripQueries
import com.zalmetix.slopes.vo.TripData
import com.zalmetix.slopes.vo.TripPatchData

class TripRepository2(val database: TripQueries) : TripStore {
    fun saveTrip(tripId: String, data: TripData) {
        // Kotlin assert only checks when JVM assertions are enabled.
        assert(tripId == data.identifier)
        database.transaction { database.insertTrip(data) }
    }

    fun tripExists(tripId: String): Boolean =
        database.transactionWithResult { database.selectTrip(tripId).executeAsOneOrNull() != null }

    fun updateTrip(tripId: String, patch: TripPatchData) {
        // Read before the transaction; throws if the trip does not exist.
        val trip = database.selectTrip(tripId).executeAsOne()
        database.transaction {
            // A null name keeps the stored one, while the version is always written.
            database.updateTrip(patch.name ?: trip.name, patch.version, tripId)
            // Null regions leave them untouched; a list replaces them all and stores each index,
            // so [A, B] becomes (0, A) and (1, B).
            patch.regions?.let { regions: List<String> ->
                database.deleteRegionsForTrip(tripId)
                for ((i, region) in regions.withIndex()) {
                    database.insertTripRegion(tripId, i.toLong(), region)
                }
            }
        }
    }
}
