/*
 * Epoxy click listener for a ResortFragment, where the mode fixed at construction selects the
 * action. Mode 0 passes the view model's state to ResortStateCallback mode 0. Mode 1 opens offline
 * download options for the item's resort. Modes 3 and 4 navigate to the collective or resort named
 * by the item's target id. Mode 5 opens the item's link, mode 6 shows the resort menu anchored on
 * the clicked view, and any other mode collapses the host.
 */
package app.resorts

import android.view.View
import androidx.navigation.fragment.findNavController
import app.core.withState
import app.offline.OfflineMapsController
import app.util.openLink
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.ui.epoxy.InfoIconItem
import com.zalmetix.slopes.ui.epoxy.InfoIconItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.resorts.ResortButtonActionsItem
import com.zalmetix.slopes.ui.resorts.ResortButtonActionsItem_
import com.zalmetix.slopes.ui.resorts.ResortFragment

class ResortActionClickListener(
    private val fragment: ResortFragment,
    private val mode: Int
) : OnModelClickListener<EpoxyModel<*>, Any?> {

    override fun onClick(
        model: EpoxyModel<*>,
        parentView: Any?,
        clickedView: View,
        position: Int
    ) {
        when (mode) {
            0 -> {
                withState(fragment.viewModel, ResortStateCallback(fragment, 0))
            }
            1 -> {
                // Each mode casts the model to the generated Epoxy class it expects, so a model of
                // another type throws ClassCastException.
                val item: ResortButtonActionsItem = model as ResortButtonActionsItem_
                val offlineMapsManager = fragment.offlineMapsManager
                val resortId = item.resortId
                (offlineMapsManager as OfflineMapsController).showDownloadOptions(resortId, clickedView, true)
            }
            3 -> {
                val item: SquareImageSingleLineItem = model as SquareImageSingleLineItem_
                val targetId = item.targetId()
                fragment.findNavController().navigate(ActionResortToCollective(targetId, ""))
            }
            4 -> {
                val item: SquareImageSingleLineItem = model as SquareImageSingleLineItem_
                val targetId = item.targetId()
                fragment.findNavController().navigate(ActionResortToDetail(targetId))
            }
            5 -> {
                val item: InfoIconItem = model as InfoIconItem_
                openLink(fragment.context, item.link)
            }
            6 -> {
                withState(fragment.viewModel) { state -> fragment.showResortMenu(clickedView, state) }
            }
            else -> {
                // Also reached for mode 2, which has no branch of its own.
                fragment.hostViewModel.setExpanded(false)
            }
        }
    }
}
