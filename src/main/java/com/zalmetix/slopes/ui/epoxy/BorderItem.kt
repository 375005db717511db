/*
 * Shows the item_border layout as a fixed row; bindView sets nothing because the model carries no
 * attributes.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemBorderBinding

@EpoxyModelClass
abstract class BorderItem: BaseEpoxyModel<ItemBorderBinding>() {

    override fun getDefaultLayout() = R.layout.item_border

    override fun bindView(holder: ItemBorderBinding) {
    }

}
