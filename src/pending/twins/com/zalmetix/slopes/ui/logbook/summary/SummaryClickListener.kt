/*
 * Handles the summary's friend clicks and stat-chip changes. A click on an avatar or a stat bar
 * passes that friend's id and name to the summary item's friendClickListener. A chip change sets
 * the runs controller's stat override and rebuilds its models, which redraws the bars for the
 * chosen stat.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import app.stats2.StatType
import app.ui.listener.ChipSelectionListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.google.android.material.chip.ChipGroup

class SummaryClickListener(
    private val summaryItem: SummaryRodeWithItem,
    private val kind: Int
) : OnModelClickListener<EpoxyModel<*>, Any>,
    ChipSelectionListener {

    override fun onClick(model: EpoxyModel<*>, parentView: Any, clickedView: View, position: Int) {
        // kind 1 handles friend avatars, any other kind handles stat bars
        when (kind) {
            1 -> {
                model as AvatarItem_
                summaryItem.friendClickListener.onViewAction(clickedView, model.friend.id, model.friend.name)
            }
            else -> {
                model as StatBarItem_
                summaryItem.friendClickListener.onViewAction(clickedView, model.stat.id, model.stat.name)
            }
        }
    }

    override fun onChipSelectionChanged(group: ChipGroup, checkedIds: ArrayList<Int>) {
        val runsController = summaryItem.runsController
        // Only the first checked chip counts. With no chip checked, or an unknown id, the override
        // is cleared, and the builder falls back to total vertical.
        runsController.value.friendStatTypeOverride = when (checkedIds.firstOrNull()) {
            R.id.chip_stat_top_speed -> StatType.TOP_SPEED
            R.id.chip_stat_time_on_runs -> StatType.TIME_ON_RUNS
            R.id.chip_stat_distance -> StatType.TOTAL_DISTANCE
            R.id.chip_stat_vertical -> StatType.TOTAL_VERTICAL
            R.id.chip_stat_total_runs -> StatType.RUNS
            else -> null
        }
        runsController.value.requestModelBuild()
    }
}
