/*
 * Handles a click on a compare-screen avatar row. It reads the row's friend and dispatches a
 * SwitchLambda, built from that friend and the fragment, to the fragment's view model through
 * ViewModelUtils. Both branches take the same path, so the kind value does not change what is
 * dispatched.
 */
package app.dispatch2

import app.ui.decor.CardBindingHolder
import app.export.SwitchLambda
import app.bridge2.ViewModelUtils
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.ui.logbook.compare.CompareAvatarItem_
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import android.view.View

class CompareAvatarClickListener(
    private val fragment: CompareRunsFragment,
    private val kind: Int,
) : OnModelClickListener<CompareAvatarItem_, CardBindingHolder> {
    override fun onClick(item: CompareAvatarItem_, holder: CardBindingHolder, view: View, position: Int) {
        when (kind) {
            0 -> {
                val friend = item.friend
                val vm = fragment.viewModel
                ViewModelUtils.dispatchAction(vm, SwitchLambda(6, friend, fragment))
            }
            else -> {
                val friend = item.friend
                val vm = fragment.viewModel
                ViewModelUtils.dispatchAction(vm, SwitchLambda(6, friend, fragment))
            }
        }
    }
}
