/*
 * An Epoxy model for the empty logbook that shows one image and one line of text.
 */
package com.zalmetix.slopes.ui.logbook

import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLogbookEmptyBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class LogbookEmptyItem : BaseEpoxyModel<ItemLogbookEmptyBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_logbook_empty

    @EpoxyAttribute
    var imageRes: Int = 0

    @EpoxyAttribute
    lateinit var title: String

    /**
     * Binding before title is set throws, because title is lateinit.
     */
    override fun bindView(binding: ItemLogbookEmptyBinding) {
        with(binding) {
            icon.setImageResource(imageRes)
            // The title attribute is written into the view named message.
            message.text = title
        }
    }
}
