package app.tripdates

import app.trip.CraftTripState
import java.time.LocalDate

/**
 * Sets one of the craft trip's own dates to [date], as TripDateChangeHandler asks by [kind]: kind 3 a
 * picked start and kind 2 the start moved back before a picked end; kind 1 a picked end and kinds 4
 * and 5 the end moved with a picked start.
 */
class DateStateUpdater(private val date: LocalDate, private val kind: Int) : (CraftTripState) -> CraftTripState {
    override fun invoke(state: CraftTripState): CraftTripState = when (kind) {
        2, 3 -> state.copy(localStartDate = date)
        else -> state.copy(localEndDate = date)
    }
}
