/*
 * Epoxy model for one friend in the compare avatar list. It binds the friend's short name, an
 * initials avatar with the premium flag, an alpha that dims the avatar only, and a click listener
 * on the root layout.
 */
package com.zalmetix.slopes.ui.logbook.compare

import androidx.core.view.isGone
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.r0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemCompareAvatarBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.activity3.Friend
import extensions.initials

@EpoxyModelClass
abstract class CompareAvatarItem : BaseEpoxyModel<ItemCompareAvatarBinding>() {
    @EpoxyAttribute lateinit var friend: Friend
    @EpoxyAttribute @JvmField var selected: Boolean = false
    @EpoxyAttribute @JvmField var alpha: Float = 1f
    @EpoxyAttribute @JvmField var onClickListener: r0_2? = null

    override fun bindViewBinding(binding: ItemCompareAvatarBinding) {
        binding.apply {
            nameText.text = friend.shortName
            avatar.bindInitials(friend.avatar, friend.initials(), friend.hasPremium)
            avatar.alpha = alpha
            // The progress bar shows only for the selected friend; otherwise it is gone and takes
            // no space.
            progressBar.isGone = !selected
            rootLayout.setOnClickListener(onClickListener)
        }
    }

    override fun getDefaultLayout() = R.layout.item_compare_avatar
}
