/*
 * Receives the LocalDate picked in a date picker and writes it into the fragment's view model.
 * handlerIndex 0 calls setStartDate and any other index calls setEndDate, each with the
 * selectionMode given at construction.
 */
package app.trip

import com.zalmetix.slopes.ui.trip.CraftTripFragment
import java.time.LocalDate

class CraftTripDateSelectionHandler(
    val fragment: CraftTripFragment,
    val selectionMode: Int,
    val handlerIndex: Int
) :
    (Any?) -> Unit {
    override fun invoke(arg1: Any?): Unit {
        when (handlerIndex) {
            0 -> {
                // Throws ClassCastException if the picker hands over anything other than a
                // LocalDate.
                val selection = arg1 as LocalDate
                with(CraftTripFragment) {
                    fragment.viewModel
                        .setStartDate(
                            selectionMode,
                            selection
                        )
                }
                return Unit
            }
            else -> {
                val selection = arg1 as LocalDate
                with(CraftTripFragment) {
                    fragment.viewModel
                        .setEndDate(
                            selectionMode,
                            selection
                        )
                }
                return Unit
            }
        }
    }
}
