/*
 * Epoxy model for a prompt card with a customize button and a close button, each wired to a click
 * listener attribute set on the model.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemHomeResortPromptBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class HomeResortPromptItem : BaseEpoxyModel<ItemHomeResortPromptBinding>() {
    /**
     * Both listeners are lateinit and read in bindView, so they must be set before the model is
     * bound.
     */
    @EpoxyAttribute
    lateinit var customizeClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var closeClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(holder: ItemHomeResortPromptBinding) {
        holder.customizeButton.setOnClickListener(customizeClickListener)
        holder.closeButton.setOnClickListener(closeClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_home_resort_prompt
}
