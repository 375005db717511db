/*
 * Binds the pass value header row. bindView puts title in the title text and filterTitle on the
 * filter button, and attaches filterClickListener to that button.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPassValueHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class PassValueHeaderItem : BaseEpoxyModel<ItemPassValueHeaderBinding>() {

    @EpoxyAttribute
    lateinit var title: CharSequence
    @EpoxyAttribute
    lateinit var filterTitle: CharSequence
    @EpoxyAttribute
    lateinit var filterClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_pass_value_header

    override fun bindView(binding: ItemPassValueHeaderBinding) {
        with(binding) {
            titleText.text = title
            filterButton.text = filterTitle
            filterButton.setOnClickListener(filterClickListener)
        }
    }
}
