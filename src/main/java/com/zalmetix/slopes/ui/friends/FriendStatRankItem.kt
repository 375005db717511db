/*
 * Binds one leaderboard row for a friend's stat: avatar, short name, a rank or bullet, and a
 * subtitle. The subtitle is the supplied text, the formatted stat value, or a no-data message. The
 * current user's row gets a background, a coral rank color and no click handling.
 */
package com.zalmetix.slopes.ui.friends

import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemFriendStatRankBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.vo.OnlineFriend
import app.friends.FriendStat
import app.stats2.MetricDirection
import app.stats2.MetricType

@EpoxyModelClass
abstract class FriendStatRankItem : BaseEpoxyModel<ItemFriendStatRankBinding>() {

  @EpoxyAttribute
  lateinit var friend: OnlineFriend

  @EpoxyAttribute
  lateinit var stat: FriendStat

  @EpoxyAttribute
  var highlighted: Boolean = false

  @EpoxyAttribute
  lateinit var metricType: MetricType

  @EpoxyAttribute
  var valueText: String? = null

  @EpoxyAttribute
  var subtitle: CharSequence? = null

  @EpoxyAttribute
  var clickListener: View.OnClickListener? = null

  override fun bindView(binding: ItemFriendStatRankBinding): Unit = with(binding) {
    val isSelf = stat.isSelf
    currentUserBackground.isVisible = isSelf

    AvatarImageView.bindFriend(avatar, friend)

    name.text = friend.shortName
    val colorRes = if (isSelf) R.color.palette_coral500 else R.color.palette_charcoal500

    // valueText wins when set. Otherwise only highlighted rows show the numeric rank, and all
    // others show a bullet.
    rankText.text = valueText
      ?: if (highlighted) stat.rank.toString() else "•"

    rankText.setTextColor(root.resources.getColor(colorRes, null))

    // Values under 0.1 count as missing. A supplied subtitle also makes hasValue false, so
    // supplied text is drawn in the yellow color.
    val hasValue = stat.value >= 0.1 && subtitle == null
    val subtitleColorRes = if (hasValue) R.color.palette_gray500 else R.color.palette_yellow500

    subtitleText.text = subtitle ?: if (hasValue) {
      stat.stat.formatted(stat.value, metricType, MetricDirection.SEASON_VERTICAL)
    } else {
      root.resources.getString(R.string.friend_leaderboard_nodata)
    }
    subtitleText.setTextColor(root.resources.getColor(subtitleColorRes, null))

    // The user's own row never takes a click, even when a listener is set.
    val actualClickListener = when {
      isSelf -> null
      else -> clickListener
    }

    root.setOnClickListener(actualClickListener)
    // This is set explicitly because setOnClickListener(null) does not clear the clickable flag
    // that an earlier non-null listener set on a recycled view.
    root.isClickable = actualClickListener != null
  }

  override fun getDefaultLayout(): Int = R.layout.item_friend_stat_rank
}
