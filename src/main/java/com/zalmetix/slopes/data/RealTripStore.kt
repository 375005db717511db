/*
 * Reads and changes the trip rows kept on the device through TripQueries: it lists the ids of
 * unsynced rows, patches a row with server data and deletes a row. updateLocalTrip goes through
 * patch, so both write the same way.
 */
package com.zalmetix.slopes.data

import app.activity.SyncCallback
import com.zalmetix.slopes.db.TripQueries
import com.zalmetix.slopes.sync.patchTrip
import com.zalmetix.slopes.vo.TripPatchData

/** The trips kept on this device, in the app's database. */
class RealTripStore(val tripQueries: TripQueries) : SyncCallback, TripStore {

    override fun getUnsyncedTripIds(): List<String> = tripQueries.selectUnsynced().executeAsList().map { it.id }

    override fun patch(tripId: String, patch: TripPatchData) = tripQueries.patchTrip(tripId, patch)

    override fun delete(tripId: String) {
        tripQueries.deleteById(tripId)
    }

    override fun updateLocalTrip(tripId: String, data: TripPatchData) = patch(tripId, data)
}
