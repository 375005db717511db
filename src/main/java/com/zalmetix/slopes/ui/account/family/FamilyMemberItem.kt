package com.zalmetix.slopes.ui.account.family

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemFamilyMemberBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.FamilyMember

/**
 * One row of the family screen (the owner or a member): name, email and avatar; the row's click
 * is the screen's (remove a member, nothing for the owner).
 */
@EpoxyModelClass
abstract class FamilyMemberItem : BaseEpoxyModel<ItemFamilyMemberBinding>() {
    @EpoxyAttribute lateinit var familyMember: FamilyMember

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout() = R.layout.item_family_member

    override fun bindView(binding: ItemFamilyMemberBinding) {
        binding.nameText.text = familyMember.name.orEmpty()
        binding.detailText.text = familyMember.email.orEmpty()
        // A member without an avatar shows the person icon.
        val avatarUrl = familyMember.avatarUrl
        if (avatarUrl.isNullOrEmpty()) {
            Glide.with(binding.imageView).clear(binding.imageView)
            binding.imageView.setImageResource(R.drawable.ic_person_black_24dp)
        } else {
            Glide.with(binding.imageView).load(avatarUrl).circleCrop().into(binding.imageView)
        }
        binding.root.setOnClickListener(clickListener)
    }
}
