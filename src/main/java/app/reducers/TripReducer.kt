package app.reducers

import app.db.Trip
import app.trip.CraftTripState
import app.trip.LocationDestination
import com.airbnb.mvrx.Success

/**
 * State reducers of the trip editor, by [kind]. Kind 8 takes Pair(trip, Pair(noFixedDates,
 * destinations)) and fills the editor from the stored trip.
 */
class TripReducer(private val kind: Int) : (CraftTripState, Any?) -> CraftTripState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: CraftTripState, value: Any?): CraftTripState = when (kind) {
        8 -> {
            val (trip, loaded) = value as Pair<Trip, Pair<Boolean, List<LocationDestination>>>
            val (noFixedDates, destinations) = loaded
            val offset = trip.time_zone_offset
            state.copy(
                editTrip = Success(trip),
                name = trip.name,
                localStartDate = trip.start.atOffset(offset).toLocalDate(),
                localEndDate = trip.end.atOffset(offset).toLocalDate(),
                datesAreFixed = !noFixedDates,
                locations = destinations,
            )
        }
        else -> throw IllegalArgumentException("TripReducer kind $kind")
    }
}
