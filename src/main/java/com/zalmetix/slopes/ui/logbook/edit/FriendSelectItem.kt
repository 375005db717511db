/*
 * Renders one friend as a selectable row with the friend's avatar and name. A mark shows only when
 * selected is true, and taps go to the supplied wrapped click listener.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemFriendSelectBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.AvatarImageView
import com.zalmetix.slopes.vo.OnlineFriend

abstract class FriendSelectItem : BaseEpoxyModel<ItemFriendSelectBinding>() {

    @EpoxyAttribute lateinit var friend: OnlineFriend
    @EpoxyAttribute var selected = false
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_friend_select

    override fun bindView(binding: ItemFriendSelectBinding) {
        AvatarImageView.bindFriend(binding.avatarView, friend)
        binding.nameTextView.text = friend.name
        // INVISIBLE, not GONE, so the row keeps its layout whether or not the friend is picked.
        binding.selectableView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener(clickListener)
    }

}
