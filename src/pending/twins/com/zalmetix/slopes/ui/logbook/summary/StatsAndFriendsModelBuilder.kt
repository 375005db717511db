/*
 * Fills an Epoxy controller for the summary's friends section. Kind 0 adds one stat bar per friend
 * stat, and any other kind adds one avatar per friend. Each model gets a SummaryClickListener
 * whose kind (2 for bars, 1 for avatars) decides how a click is reported.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.stats2.StatType
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.friends.AvatarItem_

class StatsAndFriendsModelBuilder(
    private val summaryItem: SummaryRodeWithItem,
    private val kind: Int
) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        when (kind) {
            0 -> {
                with(controller) {
                    var lastRank = -1
                    // Only a HackyMavericksEpoxyController can carry an override. Any other
                    // controller, or a null override, falls back to total vertical.
                    val statType = (this as? HackyMavericksEpoxyController)?.friendStatTypeOverride
                    summaryItem.friendsResult?.stats?.get(statType ?: StatType.TOTAL_VERTICAL)?.forEach { stat ->
                        StatBarItem_()
                            .id("stat-bar-${stat.id}")
                            .metricType(summaryItem.metricType)
                            .stat(stat)
                            .showValue(lastRank != stat.rank) // the value is shown only on the first bar of a rank
                            .showZeroBar(summaryItem.expanded)
                            .clickListener(SummaryClickListener(summaryItem, 2))
                            .also { add(it) }
                        // lastRank starts at -1 so the first bar shows its value. For example,
                        // ranks 1, 1, 2 show values only on the first and third bars.
                        lastRank = stat.rank
                    }
                }
            }
            else -> {
                with(controller) {
                    summaryItem.friends.forEach { friend ->
                        AvatarItem_()
                            .id(friend.id)
                            .friend(friend)
                            .clickListener(SummaryClickListener(summaryItem, 1))
                            .also { add(it) }
                    }
                }
            }
        }
    }
}
