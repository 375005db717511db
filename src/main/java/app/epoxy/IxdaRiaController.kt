package app.epoxy

import app.friends.IxdaRiaDialogFragment
import app.ixdaria.IxdaRiaStat
import app.ixdaria.IxdaRiaViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.simpleController
import com.zalmetix.slopes.ui.friends.IxdaRiaStatItem_

/**
 * The versus sheet's list: one row per stat type that the user or the friend has a value for.
 * The rows take no taps (their model has no listener), so [onRowClick] is kept for the caller only.
 */
fun IxdaRiaDialogFragment.ixdaRiaController(viewModel: IxdaRiaViewModel, onRowClick: (IxdaRiaStat) -> Unit): MavericksEpoxyController =
    simpleController(viewModel) { state ->
        for ((statType, stats) in state.versusStatTypes.stats) {
            val mine = stats.firstOrNull { it.isSelf }?.value
            val friend = stats.firstOrNull { it.friendId == state.friendId }
            if (mine == null && friend == null) continue
            val item = IxdaRiaStatItem_()
            item.id("versus", statType.name)
            item.statType = statType
            item.myValue = mine
            item.friendValue = friend?.value
            item.metricType = settings.metricType
            add(item)
        }
    }
