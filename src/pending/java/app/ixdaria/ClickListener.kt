package app.ixdaria

import android.view.View
import app.callbacks.BeaconCallback
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import state.StateReducer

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
                val fragment = target as LogbookSearchFragment
                fragment.viewModel.setState(StateReducer(18))
            }
            6 -> {
                val beaconCallback = target as BeaconCallback
                beaconCallback.invoke()
            }
        }
    }
}
