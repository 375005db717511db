/*
 * Binds the filters header of the pass value list by attaching resetClickListener to the reset
 * button and deselectAllClickListener to the deselect-all button. Both listeners are lateinit, so
 * they must be set before bindView runs or it throws.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPassValueFiltersHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class PassValueFiltersHeaderItem : BaseEpoxyModel<ItemPassValueFiltersHeaderBinding>() {

    lateinit var resetClickListener: WrappedEpoxyModelClickListener<*, *>
    lateinit var deselectAllClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_pass_value_filters_header

    override fun bindView(binding: ItemPassValueFiltersHeaderBinding) {
        with(binding) {
            resetButton.setOnClickListener(resetClickListener)
            deselectAllButton.setOnClickListener(deselectAllClickListener)
        }
    }
}
