/*
 * Epoxy model that shows a single tip string; bind copies text into the layout's text view, so
 * text must be set before binding.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemTipBinding

@EpoxyModelClass
abstract class TipItem : BaseEpoxyModel<ItemTipBinding>() {
    @EpoxyAttribute
    lateinit var text: String

    override fun getDefaultLayout(): Int = R.layout.item_tip

    override fun ItemTipBinding.bind() {
        textView.text = text
    }
}
