/*
 * Renders one condition choice as a row: it tints an icon and sets a label from the selection's
 * condition, and shows a mark only while the selection is selected. Taps go to the supplied
 * wrapped click listener.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemConditionSelectBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.edit.ConditionSelection

abstract class ConditionSelectItem : BaseEpoxyModel<ItemConditionSelectBinding>() {

    @EpoxyAttribute lateinit var selection: ConditionSelection
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_condition_select

    override fun bindView(binding: ItemConditionSelectBinding) {
        // Despite its name this holds Resources, so getColor is given a null theme.
        val context = binding.root.resources

        binding.first.setColorFilter(context.getColor(d_2.q(selection.condition), null))

        binding.label.text = context.getString(d_2.t(selection.condition))

        // INVISIBLE, not GONE, so the row's layout stays the same whether or not the mark shows.
        binding.second.visibility = if (selection.selected) View.VISIBLE else View.INVISIBLE

        binding.root.setOnClickListener(clickListener)
    }

}
