package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryRodeWithBinding
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.widget.PillIconTextButton
import app.stats2.StatType

// The rode-with card's views under the names SummaryRodeWithItem reads; the binding holds the
// card's chip generation, so the views it lacks are looked up in its layout by the same names.
val ItemSummaryRodeWithBinding.rootLayout: View get() = root
val ItemSummaryRodeWithBinding.friendsRecycler: EpoxyRecyclerView get() = friendsRecyclerView
val ItemSummaryRodeWithBinding.addButton: MaterialButton get() = actionButton
val ItemSummaryRodeWithBinding.inviteFriendsButton: PillIconTextButton get() = addFriendsButton
val ItemSummaryRodeWithBinding.statsScroll: HorizontalScrollView get() = friendsSummaryScrollView
val ItemSummaryRodeWithBinding.toggleGroup: ChipGroup get() = friendsSummaryLayout
val ItemSummaryRodeWithBinding.editFriendsButton: View get() = root.requireViewById<View>(R.id.editFriendsButton)
val ItemSummaryRodeWithBinding.emptyView: View get() = root.requireViewById<View>(R.id.emptyView)
val ItemSummaryRodeWithBinding.runsRecycler: EpoxyRecyclerView get() = root.requireViewById<EpoxyRecyclerView>(R.id.runsRecycler)
val ItemSummaryRodeWithBinding.errorText: TextView get() = root.requireViewById<TextView>(R.id.errorText)
val ItemSummaryRodeWithBinding.verticalValue: TextView get() = root.requireViewById<TextView>(R.id.verticalValue)
val ItemSummaryRodeWithBinding.distanceValue: TextView get() = root.requireViewById<TextView>(R.id.distanceValue)
val ItemSummaryRodeWithBinding.runsValue: TextView get() = root.requireViewById<TextView>(R.id.runsValue)
val ItemSummaryRodeWithBinding.timeValue: TextView get() = root.requireViewById<TextView>(R.id.timeValue)
val ItemSummaryRodeWithBinding.speedValue: TextView get() = root.requireViewById<TextView>(R.id.speedValue)

/** The card's friends as avatars; a tap tells the card's rodeWith listener which friend. */
internal fun SummaryRodeWithFriendsController(item: SummaryRodeWithItem) = HackyMavericksEpoxyController {
    item.friends.filterIsInstance<com.zalmetix.slopes.db.Friend>().forEach { friend ->
        add(AvatarItem_()
            .id(friend.id)
            .friend(app.db.Friend(friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium))
            .onClick { _, _, view, _ -> item.rodeWith.onFriendsSelected(view, friend.id, friend.name) })
    }
}

/**
 * The people of the day ranked under the chosen stat (total vertical until a chip picks another),
 * one bar each; a rank's value shows on its first bar only.
 */
internal fun SummaryRodeWithRunsController(item: SummaryRodeWithItem) = HackyMavericksEpoxyController {
        var lastRank = -1
        val type = (this as HackyMavericksEpoxyController).friendStatTypeOverride ?: StatType.TOTAL_VERTICAL
        item.friendsResult?.stats?.get(type)?.forEach { stat ->
            add(StatBarItem_()
                .id("stat-bar-${stat.id}")
                .metricType(item.metricType)
                .stat(stat)
                .showValue(lastRank != stat.rank)
                .showZeroBar(item.expanded)
                .clickListener(WrappedEpoxyModelClickListener(OnModelClickListener<StatBarItem_, Any> { model, _, view, _ ->
                    item.rodeWith.onFriendsSelected(view, model.stat.id, model.stat.name)
                })))
            lastRank = stat.rank
        }
}
