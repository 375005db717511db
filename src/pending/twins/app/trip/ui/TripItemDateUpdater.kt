/*
 * Sets one trip location's end date when caseIndex is 0 and its start date for any other value,
 * then publishes the rebuilt list through LocationListUpdater 4 or 3.
 */
package app.trip.ui

import app.tripmap.LocationListUpdater
import java.time.LocalDate

class TripItemDateUpdater(
    private val viewModel: TripViewModel,
    private val index: Int,
    private val date: LocalDate,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        when (caseIndex) {
            0 -> (state as TripState).run {
                // Only the item at index is copied with the new date. With an index outside the
                // list, every item is kept and the unchanged list is still published.
                val updated = locations.mapIndexed { i, item ->
                    if (index == i) {
                        item.copy(endDateTrip = date)
                    } else item
                }
                viewModel.setState(LocationListUpdater(4, updated))
            }

            else -> (state as TripState).run {
                val updated = locations.mapIndexed { i, item ->
                    if (index == i) {
                        item.copy(startDateTrip = date)
                    } else item
                }
                viewModel.setState(LocationListUpdater(3, updated))
            }
        }
        return Unit
    }
}
