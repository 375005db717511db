/*
 * Epoxy model that inflates the resorts map layout and binds no data to it, so every instance
 * shows the same view.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortsMapBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ResortsMapItem : BaseEpoxyModel<ItemResortsMapBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_resorts_map

    override fun bindView(holder: ItemResortsMapBinding) {
        holder
    }
}
