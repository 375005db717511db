/*
 * Gives the sync layer access to stored trips: inserting full trip data, checking existence,
 * listing unsynced ids, patching and deleting. Patching reads the current row first and then
 * merges the patch through TripPatchTransaction kind 1.
 */
package app.activity

import app.db.TripQueries
import app.mapping.toTripDestination
import com.zalmetix.slopes.vo.TripData
import com.zalmetix.slopes.vo.TripPatchData

class TripRepository(val database: TripQueries) : SyncCallback {

    fun insert(tripId: String, data: TripData) {
        // Kotlin assert runs only when JVM assertions are enabled. Otherwise a mismatched tripId
        // is ignored and the row is inserted under data.identifier.
        assert(tripId == data.identifier)
        database.transaction {
            database.insertTrip(
                id = data.identifier,
                version = data.version,
                name = data.name,
                owner = data.owner,
                registered = data.registered,
                destinations = data.destinations.map { it.toTripDestination() },
                start = data.start,
                end = data.end,
                timezoneOffset = data.timezoneOffset,
                inviteUrl = data.inviteUrl,
                role = data.role
            )
        }
    }

    fun exists(tripId: String): Boolean {
        return database.transactionWithResult {
            // executeAsOneOrNull yields null when no row matches, so this is true only when the id
            // is stored.
            database.selectById(tripId).executeAsOneOrNull() != null
        }
    }

    override fun getUnsyncedTripIds(): List<String> = database.selectUnsynced().executeAsList().map { it.id }

    override fun patch(tripId: String, patch: TripPatchData) {
        // executeAsOne throws when no row has this id, so patching a missing trip fails before
        // anything is written.
        val existing = database.selectById(tripId).executeAsOne()
        // The existing row is read before the transaction opens, so the merge uses the values from
        // that read.
        database.transaction(body = TripPatchTransaction(this, tripId, patch, existing))
    }

    override fun delete(tripId: String) {
        database.deleteById(tripId)
    }

}
