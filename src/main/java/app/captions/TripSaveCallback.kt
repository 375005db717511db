package app.captions

import app.db.Trip
import app.trip.CraftTripState
import app.trip.CraftTripViewModel
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.vo.TripDestination
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.UUID

/**
 * Saves the trip the editor holds once its time zone offset is known (kind 11): a new trip is
 * stored unsynced under a fresh local id (the next sync pass creates it on the server), an edited
 * trip is updated in place. The saved id goes to craftedTripId.
 */
class TripSaveCallback(
    private val kind: Int,
    private val viewModel: CraftTripViewModel,
    private val state: CraftTripState,
    private val name: String,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val offset = result as ZoneOffset
        val destinations = state.locations.map {
            TripDestination(
                it.location.id,
                it.location.coordinate.latitude,
                it.location.coordinate.longitude,
                it.localStartDate.atStartOfDay().toInstant(offset),
                it.localEndDate.atTime(LocalTime.MAX).toInstant(offset),
            )
        }
        val start = state.localStartDate.atStartOfDay().toInstant(offset)
        val end = state.localEndDate.atTime(LocalTime.MAX).toInstant(offset)
        val trip = state.editTrip()
        val queries = viewModel.tripQueries
        val id = if (trip == null) {
            val localId = UUID.randomUUID().toString()
            // The owner is filled in from the server's answer to the create.
            queries.insertOrIgnore(localId, null, name, "", emptyList(), destinations, start, end, offset, null, localId)
            localId
        } else {
            @Suppress("UNCHECKED_CAST")
            queries.update(trip.version, name, trip.owner, trip.registered as List<String>, destinations, start, end, offset, trip.invite_url, trip.id)
            trip.id
        }
        viewModel.dispatch { it.copy(craftedTripId = Success(id)) }
        viewModel.syncManager.startFullSync()
    }
}
