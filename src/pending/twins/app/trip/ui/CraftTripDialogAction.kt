/*
 * A no-argument callback that opens a search dialog on the fragment's child fragment manager: mode
 * 0 opens a location-select dialog, and any other mode opens a places search.
 */
package app.trip.ui

import app.logbook.SelectResortDialogFragment
import app.places.search.PlacesSearchDialog
import com.zalmetix.slopes.ui.trip.CraftTripFragment

class CraftTripDialogAction(
    private val fragment: CraftTripFragment, private val mode: Int,
) : () -> Unit {
    override fun invoke(): Unit {
        // Both branches show their dialog the same way, so the only difference between modes is
        // which dialog is built.
        when (mode) {
            0 -> {
                val dialog = SelectResortDialogFragment.newLocationFragment(fragment.languageManager, null)
                dialog.x0(fragment.childFragmentManager, null)
            }
            else -> {
                val dialog = PlacesSearchDialog()
                dialog.x0(fragment.childFragmentManager, null)
            }
        }
    }
}
