/*
 * Epoxy model for the leaderboard gap row; bindView sets nothing on the binding, so the row shows
 * only the inflated item_event_leaderboard_gap layout.
 */
package com.zalmetix.slopes.ui.event

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEventLeaderboardGapBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class EventLeaderboardGapItem : BaseEpoxyModel<ItemEventLeaderboardGapBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_event_leaderboard_gap

    override fun bindView(binding: ItemEventLeaderboardGapBinding): Unit = with(binding) {
    }
}
