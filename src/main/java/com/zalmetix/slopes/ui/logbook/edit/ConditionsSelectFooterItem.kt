/*
 * Inflates the conditions-select footer layout and binds no data, so every instance looks the
 * same.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemConditionsSelectFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class ConditionsSelectFooterItem : BaseEpoxyModel<ItemConditionsSelectFooterBinding>() {
    override fun getDefaultLayout() = R.layout.item_conditions_select_footer
    override fun bindView(binding: ItemConditionsSelectFooterBinding) {
        // Static footer, nothing to bind
    }
}
