/*
 * Turns a single View click into one action chosen by mode, casting target to the type that mode
 * needs. Modes 5, 6, 1, 2 and 8 clear a logbook search, run a beacon callback, pass the click on
 * to a lifetime or season row's root, or hand an OverallSummaryFragment to A1_2.F. Modes 0, 3, 4
 * and 7 throw, and any other value runs target as a plain function.
 */
package app.ixdaria

import android.view.View
import app.callbacks.BeaconCallback
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import app.activity3.ItemUpdater
import com.zalmetix.slopes.databinding.ItemLogbookLifetimeBinding
import com.zalmetix.slopes.databinding.ItemLogbookSeasonBinding
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.google.android.gms.internal.measurement.A1_2

/**
 * Shared click listener; [mode] selects which action runs on [target].
 */
class ClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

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
            // performClick on the root runs whatever listener the row's root view has.
            1 -> {
                (target as ItemLogbookLifetimeBinding).root.performClick()
            }
            2 -> {
                (target as ItemLogbookSeasonBinding).root.performClick()
            }
            8 -> {
                val overallSummaryFragment = target as OverallSummaryFragment
                A1_2.F(overallSummaryFragment)
            }
            // A target that does not match its mode fails with ClassCastException only when it is
            // clicked, not when the listener is built.
            0, 3, 4, 7 -> throw IllegalArgumentException("ClickListener has no mode $mode")
            else -> {
                val function0 = target as Function0<*>
                function0.invoke()
            }
        }
    }
}
