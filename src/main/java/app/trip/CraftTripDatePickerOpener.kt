/*
 * Opens the fragment's date picker for one date of a trip destination, and limits the choice to
 * the trip's overall start-to-end range. The instance is called with the current CraftTripState.
 * When handlerIndex is 0 the picker preselects the destination's start date; any other value
 * preselects its end date. The picked date goes to a CraftTripDateSelectionHandler built with the
 * same selectionMode and index 0 or 1, which decides whether the start or end setter of the view
 * model receives it.
 */
package app.trip

import dates.toEpochMillis
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward

class CraftTripDatePickerOpener(
    val fragment: CraftTripFragment,
    val dates: LocationDestination,
    val selectionMode: Int,
    val handlerIndex: Int
) : (Any?) -> Unit {
    override fun invoke(arg1: Any?): Unit {
        // Only 0 is matched explicitly, so any other handlerIndex, not just 1, opens the end-date
        // picker.
        when (handlerIndex) {
            0 -> {
                // This unchecked cast throws ClassCastException if the caller passes anything
                // other than a CraftTripState.
                val state = arg1 as CraftTripState
                with(CraftTripFragment) {
                    // Only dates within the trip's own range can be picked
                    val constraints =
                        CalendarConstraints
                            .Builder()
                            .setValidator(
                                CompositeDateValidator.allOf(
                                    listOf(
                                        DateValidatorPointForward
                                            .from(
                                                state.localStartDate
                                                    .toEpochMillis()
                                            ),
                                        DateValidatorPointBackward
                                            .before(
                                                state.localEndDate
                                                    .toEpochMillis()
                                            )
                                    )
                                )
                            )
                            .build()

                    // The preselected date comes from this destination, while the bounds above
                    // come from the whole trip in state, so a destination's dates can only move
                    // within the trip.
                    val selection = dates.localStartDate

                    // Index 0 on the selection handler routes the picked date to setStartDate.
                    fragment.showDatePicker(
                        selection,
                        constraints,
                        CraftTripDateSelectionHandler(fragment, selectionMode, 0)
                    )
                }
                return Unit
            }
            else -> {
                val state = arg1 as CraftTripState
                with(CraftTripFragment) {
                    // These are the same bounds as in the start-date branch, rebuilt from the
                    // trip's start and end dates in state.
                    val constraints =
                        CalendarConstraints
                            .Builder()
                            .setValidator(
                                CompositeDateValidator.allOf(
                                    listOf(
                                        DateValidatorPointForward
                                            .from(
                                                state.localStartDate
                                                    .toEpochMillis()
                                            ),
                                        DateValidatorPointBackward
                                            .before(
                                                state.localEndDate
                                                    .toEpochMillis()
                                            )
                                    )
                                )
                            )
                            .build()

                    // The end-date branch preselects the destination's end date instead of its
                    // start.
                    val selection = dates.localEndDate

                    // Index 1 on the selection handler routes the picked date to setEndDate.
                    fragment.showDatePicker(
                        selection,
                        constraints,
                        CraftTripDateSelectionHandler(fragment, selectionMode, 1)
                    )
                }
                return Unit
            }
        }
    }
}
