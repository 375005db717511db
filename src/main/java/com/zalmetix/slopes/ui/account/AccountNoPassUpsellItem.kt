/*
 * Epoxy model for the account upsell row; each bind sets the message to a random entry of the snow
 * pass upsell string array, so the text can change whenever the row is rebound. The same click
 * listener goes on both the button and the row.
 */
package com.zalmetix.slopes.ui.account

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemAccountNoPassUpsellBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class AccountNoPassUpsellItem : BaseEpoxyModel<ItemAccountNoPassUpsellBinding>() {
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_account_no_pass_upsell

    override fun bindView(binding: ItemAccountNoPassUpsellBinding) {
        // Shows one of the upsell messages at random
        binding.messageText.text = binding.root.resources
            .getStringArray(R.array.snow_pass_upsell_messages)
            .random()
        // Both views share one listener, so a tap on the button or anywhere on the row runs the
        // same action.
        binding.upsellButton.setOnClickListener(clickListener)
        binding.root.setOnClickListener(clickListener)
    }
}
