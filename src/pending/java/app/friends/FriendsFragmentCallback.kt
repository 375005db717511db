package app.friends

import app.deeplink.RecordFabController
import app.map3.FocusPinsState
import app.map3.MapInset
import com.zalmetix.slopes.ui.friends.FriendsFragment

/**
 * Invoked with one argument whose meaning depends on kind. Kind 0 applies a map inset, 1 sets the
 * FAB's extended state and any other value selects an activity. Each branch casts p1 without
 * checking, so an argument of the wrong type throws. The result is always Unit.
 */
class FriendsFragmentCallback(private val fragment: FriendsFragment, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val inset = p1 as MapInset
                // Does nothing if the map host has no FocusPinsState feature.
                fragment.mapHost.findFeature<FocusPinsState>()?.applyInset(inset)
                Unit
            }
            1 -> {
                (fragment.requireActivity() as RecordFabController).setFabExtended(!((p1) as Boolean))
                Unit
            }

            else -> {
                val activityId = p1 as Int
                fragment.viewModel2.reduce {
                    copy(selectedActivityId = activityId)
                }
                Unit
            }
        }
    }
}
