/*
 * Routes one untyped callback to a FriendsFragment action chosen by mode; each branch casts the
 * argument and throws if its type differs.
 */
package app.ixdaria

import app.deeplink.HomeScreen
import app.share.ShareStateUpdater
import app.map3.BaseMapEntry
import com.zalmetix.slopes.ui.friends.FriendsFragment

class FriendsFragmentListener(val fragment: FriendsFragment, val mode: Int): (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (mode) {
            0 -> {
                val height = p0 as Double
                // Does nothing when the map host has no map entry.
                fragment.mapHost.findHostOfType<BaseMapEntry>()?.setBottomPadding(height)
            }
            1 -> {
                // The FAB's recording state is the inverse of show: true sets it to false.
                val show = p0 as Boolean
                (fragment.requireHomeScreen() as HomeScreen).setRecordFabRecordingState(!show)
            }
            else -> {
                // Any mode other than 0 or 1 lands here and expects an Int.
                val distance = p0 as Int
                val store = fragment.stateStore()
                store.dispatch(ShareStateUpdater(distance, store, 3))
            }
        }
    }
}
