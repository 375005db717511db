/*
 * Given the trip's current state, opens a date picker for one destination's start (kind 0) or end
 * (any other kind), preset to that destination's own date. The picker's constraints come from a
 * validator built from the trip's start and end dates, converted to epoch milliseconds. The chosen
 * date goes to CraftTripDateSelector with the same requestCode, plus 0 for a start date or 1 for
 * an end date.
 */
package app.trip.ui

import app.time.DurationConverter
import app.trip.CraftTripState
import app.trip.LocationDestination
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.e_2
import com.google.android.material.datepicker.h_2
import com.google.android.material.datepicker.i_2

class CraftTripDatePickerAction(
        val fragment: CraftTripFragment,
        val dateRange: LocationDestination,
        val requestCode: Int,
        val kind : Int
) : (CraftTripState) -> (Unit) {
    override operator fun invoke(craftTripState: CraftTripState) {
        when (kind) {
            0 -> {
                // Limits the selectable dates to the trip's start and end
                val bounds = e_2(listOf<CalendarConstraints.DateValidator>(i_2(DurationConverter.toEpochMilli(craftTripState.localStartDate)), h_2(DurationConverter.toEpochMilli(craftTripState.localEndDate))), e_2.z)
                val builder = CalendarConstraints.Builder()
                builder.setValidator(bounds)
                val constraints = builder.build()
                fragment.showDatePicker(dateRange.localStartDate, constraints, CraftTripDateSelector(fragment, requestCode, 0))
            }
            else -> {
                // Built exactly as in the start branch; only the preset date and the selector's
                // last argument differ.
                val bounds = e_2(listOf<CalendarConstraints.DateValidator>(i_2(DurationConverter.toEpochMilli(craftTripState.localStartDate)), h_2(DurationConverter.toEpochMilli(craftTripState.localEndDate))), e_2.z)

                val builder = CalendarConstraints.Builder()
                builder.setValidator(bounds)
                val constraints = builder.build()
                fragment.showDatePicker(dateRange.localEndDate,constraints, CraftTripDateSelector(fragment, requestCode, 1))
            }
        }
    }
}
