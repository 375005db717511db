/*
 * Epoxy model for an event leaderboard card, where a chip group picks between overall and friends
 * scope and a nested list shows the supplied row models. bindView pushes the attributes into the
 * chips, reports chip changes back through filterListener and hands rows to the inner recycler
 * view. unbindView detaches the listener and empties that list, so a recycled card holds no stale
 * rows or callbacks.
 */
package com.zalmetix.slopes.ui.event

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEventLeaderboardBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.epoxy.NonScrollingLinearLayoutManager
import app.event2.ParticipationScope

@EpoxyModelClass
abstract class EventLeaderboardItem : BaseEpoxyModel<ItemEventLeaderboardBinding>() {
    @EpoxyAttribute
    lateinit var overallText: String

    @EpoxyAttribute
    var chipText: String? = null

    @EpoxyAttribute
    var scope: ParticipationScope = ParticipationScope.OVERALL

    @EpoxyAttribute
    lateinit var rows: List<EpoxyModel<*>>

    @EpoxyAttribute
    var filterListener: ((ParticipationScope) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.item_event_leaderboard

    override fun bindView(binding: ItemEventLeaderboardBinding): Unit = with(binding) {
        chipOverall.text = overallText
        chipFriends.text = chipText
        chipFriends.visibility = if (chipText != null) View.VISIBLE else View.GONE
        // Detaching first keeps the check() below from reporting the bound scope back through
        // filterListener as if the user had chosen it.
        chipGroup.setOnCheckedStateChangeListener(null)
        val newId = if (scope == ParticipationScope.FRIENDS) {
            R.id.chip_friends
        } else {
            R.id.chip_overall
        }
        chipGroup.check(newId)
        // Any selection without chip_friends, including an empty one, is reported as OVERALL.
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            filterListener?.invoke(
                if (R.id.chip_friends in checkedIds) ParticipationScope.FRIENDS else ParticipationScope.OVERALL
            )
        }
        // The layout manager is replaced only when it is not already a
        // NonScrollingLinearLayoutManager, so a rebind keeps the existing one.
        if (recyclerView.layoutManager !is NonScrollingLinearLayoutManager) {
            recyclerView.layoutManager = NonScrollingLinearLayoutManager(root.context)
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setModels(rows)
    }

    override fun unbindView(binding: ItemEventLeaderboardBinding): Unit = with(binding) {
        chipGroup.setOnCheckedStateChangeListener(null)
        recyclerView.clear()
    }
}
