/*
 * A callback for a picked LocalDate: it wraps the date and item index in a TripItemDateUpdater and
 * passes it to the fragment's view model through l.
 */
package app.trip.ui

import librarymembers.*
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import java.time.LocalDate

class CraftTripDateSelector(
    private val fragment: CraftTripFragment, private val index: Int, private val mode: Int,
) : (LocalDate) -> Unit {
    override fun invoke(selection: LocalDate): Unit {
        // Mode 0 gives the updater flag 0; any other mode, negatives included, gives 1.
        when (mode) {
            0 -> {
                val vm = fragment.viewModel
                vm.l(TripItemDateUpdater(vm, index, selection, 0))
            }
            else -> {
                val vm = fragment.viewModel
                vm.l(TripItemDateUpdater(vm, index, selection, 1))
            }
        }
    }
}
