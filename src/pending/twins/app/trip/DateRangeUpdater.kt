package app.trip

import app.summary.DateStateReducer
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Applies a newly picked start date (kind 0) or end date (any other kind) to the edited date
 * range and moves the other end where needed to keep the range valid.
 */
class DateRangeUpdater(
    private val viewModel: TripEditViewModel,
    private val date: LocalDate,
    private val kind: Int
) : (DateState) -> Unit {

    override fun invoke(state: DateState) {
        when (kind) {
            0 -> {
                viewModel.updateState(DateStateReducer(date, 4))
                viewModel.readState(TripEditAction(viewModel, 10))
                val start = state.startDate
                val unit = ChronoUnit.DAYS
                val end = state.endDate
                // Length comes from the passed-in state, e.g. a 5-day range moved to a start past
                // its end gets an end 5 days after the new start.
                val length = unit.between(start, end)
                val daysToEnd = unit.between(date, end)
                // Keep the range's length when the new start passes the end or lies too far before it
                if (date > end) {
                    viewModel.updateState(DateStateReducer(date.plusDays(length), 5))
                } else if (daysToEnd > 90L) {
                    viewModel.updateState(DateStateReducer(date.plusDays(length), 6))
                }
                viewModel.readState(TripEditAction(viewModel, 7))
                viewModel.readState(TripEditAction(viewModel, 2))
                viewModel.onDatesChanged()
            }
            else -> {
                viewModel.updateState(DateStateReducer(date, 2))
                viewModel.readState(TripEditAction(viewModel, 10))
                val end = state.endDate
                val start = state.startDate
                // Keep the range's length when the new end lies before the start
                if (date < start) {
                    // For example, a 4-day range given an end before its start gets a start 4 days
                    // before that new end.
                    val newStart = date.minusDays(ChronoUnit.DAYS.between(start, end))
                    viewModel.updateState(DateStateReducer(newStart, 3))
                }
                viewModel.readState(TripEditAction(viewModel, 7))
                viewModel.readState(TripEditAction(viewModel, 2))
                viewModel.onDatesChanged()
            }
        }
    }
}
