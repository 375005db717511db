package com.zalmetix.slopes.ui.logbook.compare

import librarymembers.*
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.db.Friend
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemCompareAvatarBinding
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.C1_2

/**
 * Epoxy model for one friend's avatar in the compare picker. All fields must be set before
 * binding, and each bind applies every one of them.
 */
abstract class CompareAvatarItem : BaseEpoxyModel<ItemCompareAvatarBinding>() {

  lateinit var friend: Friend
  var loading = false
  var clickListener: WrappedEpoxyModelClickListener<*, *>? = null
  var alpha = 1.0f

  override fun bindView(holder: ItemCompareAvatarBinding) {
    val binding = holder
    binding.name.text = friend.short_name
    AvatarImageView.bindInitials(
      binding.avatar,
      friend.avatar,
      C1_2.P(friend),
      friend.has_premium,
    )
    // Only the avatar is dimmed. The name text and progress stay fully opaque.
    binding.avatar.alpha = alpha
    binding.progress.isVisible = loading
    binding.root.setOnClickListener(clickListener)
  }

  override fun getDefaultLayout() = R.layout.item_compare_avatar
}

// The binding's name view and its progress spinner (shown while the friend's runs load) under the
// names the item reads; the stored friend's short name and premium flag.
private val ItemCompareAvatarBinding.nameText get() = name
private val ItemCompareAvatarBinding.badge get() = progress
private val Friend.shortName get() = short_name
private val Friend.hasPremium get() = has_premium

/** The friend's initials, as an online friend gives them (first and last word's first letters). */
private fun C1_2.P(friend: Friend): String =
    com.zalmetix.slopes.vo.OnlineFriend(friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium, "friend", emptyList()).initials()
