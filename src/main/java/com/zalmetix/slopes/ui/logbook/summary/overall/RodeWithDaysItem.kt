/*
 * Binds one Epoxy row summarising who the user rode with. Three count tiles show values read
 * straight from stats, and a nested list shows friend avatars built from friends and
 * stats.friendDayCounts. All three attributes are lateinit, so each must be set on the model
 * before bindView runs. The nested list is rebuilt on every bind and emptied in unbindView, and
 * tapping an avatar calls listener with that friend.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRodeWithDaysBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.widget.AvatarImageView
import app.db.Friend
import extensions.addSpacingDecoration
import app.summary.RodeWithDaysStats
import people.PeopleListener

@EpoxyModelClass
abstract class RodeWithDaysItem : BaseEpoxyModel<ItemRodeWithDaysBinding>() {
    @EpoxyAttribute
    lateinit var stats: RodeWithDaysStats

    @EpoxyAttribute
    lateinit var friends: List<Friend>

    @EpoxyAttribute
    lateinit var listener: PeopleListener

    override fun bindView(binding: ItemRodeWithDaysBinding) {
        with(binding.firstCountInfo) {
            val uniquePeople = stats.uniquePeople
            labelTextView.setText(R.string.summary_rode_with_days_unique_people)
            countTextView.text = "$uniquePeople"
        }

        with(binding.secondCountInfo) {
            val mostInOneDay = stats.mostInOneDay
            labelTextView.setText(R.string.summary_rode_with_days_group_size)
            countTextView.text = "$mostInOneDay"
        }

        with(binding.thirdCountInfo) {
            val soloDays = stats.soloDays
            labelTextView.setText(R.string.summary_rode_with_days_solo_days)
            countTextView.text = "$soloDays"
        }

        // Only friends with at least one shared day, most shared days first
        val sortedFriendsWithDays = friends
            .filter { (stats.friendDayCounts[it.id] ?: 0) > 0 }
            .sortedWith(compareByDescending<Friend> { stats.friendDayCounts[it.id] ?: 0 })

        with(binding.recyclerView) {
            addSpacingDecoration { binding.root.width }

            // Friends missing from friendDayCounts count as 0 and were filtered out above, so
            // every subText here is at least 1.
            setModels(sortedFriendsWithDays.map { friend ->
                val dayCountForFriend = stats.friendDayCounts[friend.id] ?: 0
                // Each avatar uses friend.id as its Epoxy id, so the nested list matches friends
                // by id across rebinds.
                AvatarItem_()
                    .id(friend.id)
                    .friend(friend)
                    .subText("$dayCountForFriend")
                    .accessory(AvatarImageView.Accessory.PREMIUM_STATUS)
                    .onClick { model, _, _, _ -> listener.onPersonClicked(model.friend) }
            })
        }
    }

    /**
     * Clearing on unbind drops the avatar models and the click lambdas that capture listener.
     */
    override fun unbindView(binding: ItemRodeWithDaysBinding) {
        binding.recyclerView.clear()
    }

    override fun getDefaultLayout(): Int = R.layout.item_rode_with_days
}
