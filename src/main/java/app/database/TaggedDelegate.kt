package app.database

import android.view.View
import com.airbnb.mvrx.Success
import app.util6.AppHelpers
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import rodewith.SummaryRodeWithListener

// One class serving many callbacks; tag selects the behaviour where callbacks share a method.
// The kinds nothing on the start path builds have no branch here.
class TaggedDelegate : SummaryRodeWithListener {

    /**
     * Picks the branch in accept and e1. Some constructors fix it: 19 for the controller source, 0
     * for the open helper and 28 for the view form.
     */
    @JvmField
    val tag: Int

    /**
     * Its type depends on tag and on which method is called. Each method casts it, so a mismatch
     * fails with ClassCastException.
     */
    @JvmField
    var delegate: Any?

    constructor(tag: Int, delegate: Any?) {
        this.tag = tag
        this.delegate = delegate
    }

    // Kind 24: the tapped friend is compared with the user over the day's rode-with stats (nothing
    // opens while those stats have not loaded).
    override fun onFriendsSelected(view: View, friendId: String, friendName: String) {
        val summaryFragment = delegate as SummaryFragment
        M2.p_2.q(summaryFragment.viewModel) { state ->
            val stats = state.rodeWithStats
            if (stats is Success) {
                AppHelpers.newIxdaRiaFragment(state.activityIds, friendName, friendId, stats().versusStats())
                    .show(summaryFragment.childFragmentManager, null)
            }
        }
    }
}
