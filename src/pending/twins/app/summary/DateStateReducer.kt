/*
 * Applies the `date` given at construction to a state chosen by `kind`, or, for any other kind,
 * returns true when the argument date is not after it. Kinds 3, 5 and 6 throw on a null `date`,
 * while kinds 0, 1, 2 and 4 store null as given.
 */
package app.summary

import app.cancel.OneArgFunction
import app.norvavex.NorvavexChartState
import app.trip.CraftTripState
import java.time.LocalDate

/** Single-argument reducers around a date, one per [kind]. */
internal class DateStateReducer(private val date: LocalDate?, private val kind: Int) : OneArgFunction {
    override fun invoke(p1: Any) = when (kind) {
        0 -> {
            (p1 as OverallSummaryState).copy(loaded = date)
        }
        1 -> {
            (p1 as NorvavexChartState).copy(selected = date)
        }
        2 -> (p1 as CraftTripState).copy(endDate = date)
        // The `!!` assertion makes a null `date` fail here rather than when the copy is built.
        3 -> (p1 as CraftTripState).copy(startDate = date!!)
        4 -> (p1 as CraftTripState).copy(startDate = date)
        5 -> (p1 as CraftTripState).copy(endDate = date!!)
        6 -> (p1 as CraftTripState).copy(endDate = date!!)
        else -> !(p1 as LocalDate).isAfter(date)
    }
}
