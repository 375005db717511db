package app.ixdaria

import android.view.View
import app.callbacks.BeaconCallback
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import app.activity3.ItemUpdater

/**
 * Shared click listener; [mode] selects which action runs on [target].
 */
class ClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Each mode casts target to a different type, so the mode passed in must match the object
     * given as target or the cast throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (mode) {
            5 -> {
                // The input's end icon empties the search (its chips and text).
                val fragment = target as LogbookSearchFragment
                fragment.viewModel.dispatch(ItemUpdater(null, 3))
            }
            6 -> {
                val beaconCallback = target as BeaconCallback
                beaconCallback.invoke()
            }
        }
    }
}
