/*
 * Fills an Epoxy controller with either ranked stat bars (kind 0) or friend avatars (any other
 * kind), and gives each item a SummaryItemListener of the matching kind.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.friends.avatarItem
import stats.StatType

class SummaryModelBuilder(
  val summary: SummaryRodeWithItem,
  val kind: Int
) : Function1<EpoxyController, Unit> {
  override fun invoke(controller: EpoxyController) {
    when (kind) {
      0 -> {
        // The override is read only from a HackyMavericksEpoxyController; in any other case total
        // vertical is used.
        val ctlOverrideStatType = (controller as? HackyMavericksEpoxyController)?.friendStatTypeOverride
        // With no stats holder, no bars are added.
        val summaryModel = summary.statsHolder ?: return

        val stats = summaryModel.stats[ctlOverrideStatType ?: StatType.TOTAL_VERTICAL] ?: emptyList()
        // For ranks 1, 2, 2, 3, the first, second and fourth bars show their values.
        var prevRank = -1
        stats.forEach { stat ->
          statBarItem {
            id("stat-bar-${stat.id}")
            metricType(summary.metricType)
            stat(stat)
            // Tied ranks only show the value on the first bar
            showValue(prevRank != stat.rank)
            showIndicator(summary.showFriendStat)
            // Kind 2 makes the listener read the model as a stat bar.
            clickListener(SummaryItemListener(summary, 2))
          }
          prevRank = stat.rank
        }
      }
      else -> summary.friends.forEach { friend ->
        avatarItem {
          id(friend.id)
          friend(friend)
          clickListener(SummaryItemListener(summary, 1))
        }
      }
    }
  }
}
