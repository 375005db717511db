/*
 * Adapts a ResortsFragment to a one-argument function whose integer kind fixes its job: kind 1
 * turns a Resort into its localized name, and any other kind updates the host HomeScreen's record
 * button.
 */
package app.resorts

import app.callbacks.HomeScreen
import app.stats2.ResortNames
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.resorts.ResortsFragment

class ResortsCallbacks(private val RESORTS_CALLBACKS: Int, private val viewModel: ResortsFragment) :
    (Any) -> Any
{
    // The form the resorts list uses: fragment first.
    constructor(fragment: ResortsFragment, kind: Int) : this(kind, fragment)

    override fun invoke(p1: Any): Any {
        return when (RESORTS_CALLBACKS) {
            1 -> {
                val result = p1 as Resort
                ResortNames.getLocalizedName(result,
                    viewModel.languageManager
                )
            }
            else -> {
                // The flag is passed negated, so true sets the FAB state to false;
                // requireActivity() needs the fragment attached to a HomeScreen.
                val localActivity = p1 as Boolean
                (viewModel.requireActivity() as HomeScreen).setRecordFabState(!localActivity)
                Unit
            }
        }
    }
}
