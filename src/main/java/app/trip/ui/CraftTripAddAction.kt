package app.trip.ui

import app.deeplink.ResortPickerNavAction
import app.search.SearchSource
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import com.zalmetix.slopes.ui.trip.CraftTripFragment

/**
 * The craft trip's two ways of adding a destination (CraftTripActionListener's add options): kind 0
 * looks for a resort, kind 1 for a place, in the global search as a picker. The pick comes back
 * under the craft screen's request key, where CraftTripFragment adds it over the trip's dates.
 */
class CraftTripAddAction(val fragment: CraftTripFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        val source = if (kind == 0) SearchSource.RESORTS else SearchSource.LOCATIONS
        CommonUtils.safeNavigateByAction(
            fragment,
            ResortPickerNavAction(GlobalSearchArgs(listOf(source), "craft_trip_pick_destination")),
        )
    }
}
