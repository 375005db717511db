package app.edit

import app.trip.CraftTripState
import app.trip.LocationDestination

/** The craft-trip state with its destinations replaced by [locations] (kinds 6 and 7: a destination's end or start date set). */
class IdListReducer(val kind: Int, val locations: List<LocationDestination>) : (CraftTripState) -> CraftTripState {
    override fun invoke(state: CraftTripState): CraftTripState = state.copy(locations = locations)
}
