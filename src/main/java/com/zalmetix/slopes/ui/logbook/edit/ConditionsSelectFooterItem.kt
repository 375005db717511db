package com.zalmetix.slopes.ui.logbook.edit

import com.zalmetix.slopes.databinding.ItemConditionsSelectFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/**
 * Footer row with no bound data. Only its layout is inflated.
 */
abstract class ConditionsSelectFooterItem : BaseEpoxyModel<ItemConditionsSelectFooterBinding>() {
    override fun getDefaultLayout() = 2131558553
    override fun bindView(binding: ItemConditionsSelectFooterBinding) {
        // Static footer, nothing to bind
    }
}
