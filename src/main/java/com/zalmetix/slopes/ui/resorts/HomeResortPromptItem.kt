package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemHomeResortPromptBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/**
 * Prompt with customize and close buttons; both listeners must be set before binding.
 */
@EpoxyModelClass
abstract class HomeResortPromptItem : BaseEpoxyModel<ItemHomeResortPromptBinding>() {
    @EpoxyAttribute
    lateinit var customizeClickListener: s0_2

    @EpoxyAttribute
    lateinit var closeClickListener: s0_2

    override fun bindView(holder: ItemHomeResortPromptBinding) {
        holder.customizeButton.setOnClickListener(customizeClickListener)
        holder.closeButton.setOnClickListener(closeClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_home_resort_prompt
}
