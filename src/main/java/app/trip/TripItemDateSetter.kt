/*
 * Changes one trip location's date in a CraftTripState and passes the new location list to the
 * view model. Branch 0 sets the start date; any other branch sets the end date.
 */
package app.trip

import app.cancel.OneArgFunction
import app.edit.IdListReducer
import java.time.LocalDate

class TripItemDateSetter(
    val holder: CraftTripViewModel,
    val index: Int,
    val date: LocalDate,
    val branch: Int,
): OneArgFunction {
    override fun invoke(p1: Any): Any {
        p1 as CraftTripState
        when (branch) {
            // Only the entry at index is copied with the new date and the rest stay as they are;
            // an index outside the list leaves every location unchanged.
            0 -> holder.setDefaultCode(IdListReducer(7, p1.locations.mapIndexed { currentIndex, location ->
                if (index == currentIndex) location.copy(localStartDate = date)
                else location
            }))
            else -> holder.setDefaultCode(IdListReducer(6, p1.locations.mapIndexed { currentIndex, location ->
                if (index == currentIndex) location.copy(localEndDate = date)
                else location
            }))
        }
        return Unit
    }
}
