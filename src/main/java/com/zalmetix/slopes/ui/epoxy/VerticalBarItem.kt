/*
 * Epoxy model for the item_vertical_bar layout; bind sets no views, so the bar appears exactly as
 * inflated.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemVerticalBarBinding

@EpoxyModelClass
abstract class VerticalBarItem : BaseEpoxyModel<ItemVerticalBarBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_vertical_bar

    override fun ItemVerticalBarBinding.bind() {
    }
}
