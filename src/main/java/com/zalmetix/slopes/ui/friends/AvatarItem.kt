/*
 * Binds a friend's avatar and name in one of two layouts. The compact layout fills the width and
 * truncates the name to one centered line, while the other wraps its content with no line limit.
 * The name may be followed by a second line of text. unbindView redraws the avatar without the
 * premium badge so that a recycled view does not keep it.
 */
package com.zalmetix.slopes.ui.friends

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemAvatarBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.vo.OnlineFriend

@EpoxyModelClass
abstract class AvatarItem : BaseEpoxyModel<ItemAvatarBinding>() {

  @EpoxyAttribute
  lateinit var friend: OnlineFriend

  @EpoxyAttribute
  var nameOverride: String? = null

  @EpoxyAttribute
  var compact: Boolean = false

  @EpoxyAttribute
  var clickListener: View.OnClickListener? = null

  /** A second line under the name (the days ridden together, in the overall summary). */
  @EpoxyAttribute
  var subText: String? = null

  @EpoxyAttribute
  var badgeType: AvatarImageView.Accessory = AvatarImageView.Accessory.PREMIUM_STATUS

  override fun bindView(binding: ItemAvatarBinding): Unit = with(binding) {
    // The same width is applied to the root and the title so both switch together between filling
    // and wrapping.
    val titleLayoutWidth = if (compact) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    root.updateLayoutParams { width = titleLayoutWidth }
    root.setPadding(
        root.paddingLeft,
        root.paddingTop,
        root.paddingRight,
        if (compact) root.resources.getDimensionPixelSize(R.dimen.tiny_itsy) else 0
    )

    title.updateLayoutParams { width = titleLayoutWidth }
    title.gravity = if (compact) Gravity.CENTER_HORIZONTAL else Gravity.START
    title.maxLines = if (compact) 1 else Int.MAX_VALUE
    title.ellipsize = if (compact) TextUtils.TruncateAt.END else null
    // The name comes from nameOverride first, then shortName, then name.
    title.text = nameOverride ?: friend.shortName ?: friend.name
    // The extra text is appended in the same TextView after a line break, so with compact's
    // maxLines of 1 only the name line is visible.
    subText?.let { title.append("\n$it") }
    avatar.loadAvatar(
        friend.avatarUrl,
        friend.initials(),
        friend.hasPremium,
        badgeType,
    )

    root.setOnClickListener(clickListener)
  }

  override fun unbindView(binding: ItemAvatarBinding) {
    with(binding) {
      // Keeps the URL and initials but passes false and Accessory.NONE, so the premium badge is
      // dropped.
      avatar.loadAvatar(friend.avatarUrl, friend.initials(), false, AvatarImageView.Accessory.NONE)
    }
  }

  override fun getDefaultLayout(): Int = R.layout.item_avatar
}
