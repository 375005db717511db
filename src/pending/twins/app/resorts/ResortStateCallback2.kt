/*
 * Single-argument function object for a ResortFragment that casts its seed to the type its mode
 * needs. Mode 0 handles a tap on the resort: it shows the last condition in a dialog, or otherwise
 * opens the resort search. Mode 1 applies a numeric offset to the map host, mode 2 submits a host
 * request when the seed is true, and any other mode copies the resort state into the shared view
 * model.
 */
package app.resorts

import androidx.navigation.fragment.findNavController
import app.host.HostRequest
import app.map.MapHostImpl
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ResortStateCallback(
    private val fragment: ResortFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(seed: Any?) {
        when (mode) {
            0 -> {
                val state = seed as ResortState
                val resort = state.resort
                if (resort != null) {
                    // A condition message is shown in a dialog instead of navigating
                    val condition = resort.lastCondition
                    // A non-blank condition takes priority over navigation; without a context
                    // nothing happens.
                    if (!condition.isNullOrBlank()) {
                        val context = fragment.context
                        if (context != null) {
                            MaterialAlertDialogBuilder(context, R.style.Slopes_AlertDialog)
                                .setMessage(condition)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                        }
                    } else {
                        val trailMaps = resort.trailMaps
                        // Navigation happens only when the resort has trail maps or is bookmarked.
                        // Otherwise the tap does nothing.
                        if (!trailMaps.isNullOrEmpty() || state.isBookmarked) {
                            fragment.findNavController().navigate(ResortNavSearch(resort.id))
                        }
                    }
                }
            }
            1 -> {
                val offset = seed as Double
                val mapHost = fragment.mapHost()
                // With no map host, the offset is dropped.
                if (mapHost != null) {
                    (mapHost as MapHostImpl).applyOffset(offset)
                }
            }
            2 -> {
                val enabled = seed as Boolean
                if (enabled) {
                    fragment.hostViewModel.submit(HostRequest())
                }
            }
            else -> {
                val state = seed as ResortState
                val sharedViewModel = fragment.sharedViewModel
                // Replaces the shared view model's resortState with this seed, so the shared
                // screen mirrors the latest resort state.
                sharedViewModel.setState { copy(resortState = state) }
            }
        }
    }
}
