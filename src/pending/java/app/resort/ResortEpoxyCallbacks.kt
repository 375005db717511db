/*
 * Implements two Epoxy listener interfaces for ResortFragment. The bind callback applies
 * ResortStateReducer case 14 when the item at position 2 is bound. The click callback dispatches
 * on caseId to a fragment action: running an action handler, navigating to a resort or a
 * collective, starting a resort action in the offline map manager, or showing an info text. Each
 * instance serves one caseId, so the same class handles several kinds of item.
 */
package app.resort

import android.view.View
import app.data.convert.BaseHolder
import app.offline.OfflineMapManager
import app.util.ui.AppUtils
import app.util7.CommonUtils
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.airbnb.epoxy.h0_2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.epoxy.InfoIconItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.resorts.ResortButtonActionsItem_
import com.zalmetix.slopes.ui.resorts.ResortFragment

class ResortEpoxyCallbacks(
    private val fragment: ResortFragment,
    private val caseId: Int
) : f0_2<C_2<*>, Any>, h0_2 {
    override fun a(model: BaseEpoxyModel, holder: BaseHolder, position: Int) {
        if (position == 2) {
            val vm = fragment.viewModel
            vm.setState(ResortStateReducer(vm, 14))
        }
    }
    override fun d(model: C_2<*>, p1: Any?, view: View) {
        // caseId 3 and any unlisted value take the default case.
        when (caseId) {
            0 -> {
                fragment.actionHandler.handle(false)
            }
            1 -> {
                withState(fragment.viewModel, ResortCallback(fragment, 0))
            }
            2 -> {
                val item = model as ResortButtonActionsItem_
                val manager = fragment.offlineMapsManager
                val resortId = item.resortId
                (manager as OfflineMapManager).handleResortAction(resortId, view, true)
            }
            4 -> {
                val targetId = (model as SquareImageSingleLineItem_).targetId()
                AppUtils.navigate(fragment, ActionNavToResort(targetId, ""))
            }
            5 -> {
                val targetId = (model as SquareImageSingleLineItem_).targetId()
                // The target id of the clicked item is used as the collective id for navigation.
                AppUtils.navigate(fragment, CollectiveNavAction(targetId))
            }
            6 -> {
                CommonUtils.showInfo(fragment.v0(), (model as InfoIconItem_).info)
            }
            7 -> {
                fragment.actionHandler.handle(true)
            }
            else -> {
                withState(fragment.viewModel, DispatchingLambda(0, view, fragment))
            }
        }
    }
}
