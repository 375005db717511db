/*
 * Fills a placeholder row for a leaderboard stat that has no entries. The message is picked from
 * whether the user has friends and whether the list is the user's own, and the same two flags
 * decide whether the action button shows.
 */
package com.zalmetix.slopes.ui.friends

import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEmptyLeaderboardStatsBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.stats2.StatType

@EpoxyModelClass
abstract class EmptyLeaderboardStatsItem :
    BaseEpoxyModel<ItemEmptyLeaderboardStatsBinding>() {

  @EpoxyAttribute lateinit var statType: StatType
  @EpoxyAttribute var hasFriends: Boolean = false
  @EpoxyAttribute var isSelf: Boolean = false
  @EpoxyAttribute lateinit var buttonClickListener: View.OnClickListener

  override fun bindView(binding: ItemEmptyLeaderboardStatsBinding): Unit = with(binding) {
    title.setText(statType.displayName)
    // Order matters here: without friends, the explore message wins even when isSelf is true.
    when {
      !hasFriends -> message.setText(R.string.friend_leaderboard_empty_explore)
      isSelf -> message.setText(R.string.friend_leaderboard_empty_no_self)
      else -> message.setText(R.string.friend_leaderboard_empty_no_friends)
    }

    // The button is hidden only on the user's own list when friends exist, and both other message
    // cases show it.
    actionButton.isVisible = !(hasFriends && isSelf)
    actionButton.setOnClickListener(buttonClickListener)
  }

  override fun getDefaultLayout(): Int = R.layout.item_empty_leaderboard_stats
}
