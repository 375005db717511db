/*
 * Applies a newly picked trip date to the view model, taking one path for caseIndex 0 and another
 * for any other value. Each path sets the date, may set a second date shifted by the trip length
 * taken from the passed state, then runs TripStateAction 4 and 3 and calls onDatesChanged.
 */
package app.trip.ui

import app.bridge2.setState
import app.trip.CraftTripState as TripState
import app.trip.CraftTripViewModel as TripViewModel
import app.tripdates.DateStateUpdater
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class TripDateChangeHandler(
    private val viewModel: TripViewModel,
    private val date: LocalDate,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        when (caseIndex) {
            0 -> (state as TripState).run {
                viewModel.setState(DateStateUpdater(date, 3))
                viewModel.runWithState(TripStateAction(viewModel, 10))
                // Both counts use the passed state's dates, so they reflect the dates before this
                // change. With start day 10 and end day 15, tripLength is 5, and a date of day 20
                // is past the end, so day 25 is set with code 4.
                val tripLength = ChronoUnit.DAYS.between(localStartDate, localEndDate)
                val daysFromStart = ChronoUnit.DAYS.between(date, localEndDate)

                if (date > localEndDate) {
                    viewModel.setState(DateStateUpdater(date.plusDays(tripLength), 4))
                } else if (daysFromStart > 90) {
                    viewModel.setState(DateStateUpdater(date.plusDays(tripLength), 5))
                }

                viewModel.runWithState(TripStateAction(viewModel, 4))
                viewModel.runWithState(TripStateAction(viewModel, 3))
                viewModel.onDatesChanged()
            }

            else -> (state as TripState).run {
                viewModel.setState(DateStateUpdater(date, 1))
                viewModel.runWithState(TripStateAction(viewModel, 10))

                // With start day 12, end day 17 and date day 8, tripLength is 5, so day 3 is set
                // with code 2.
                if (date < localStartDate) {
                    val tripLength = ChronoUnit.DAYS.between(localStartDate, localEndDate)
                    viewModel.setState(DateStateUpdater(date.minusDays(tripLength), 2))
                }

                viewModel.runWithState(TripStateAction(viewModel, 4))
                viewModel.runWithState(TripStateAction(viewModel, 3))
                viewModel.onDatesChanged()
            }
        }
        return Unit
    }
}
