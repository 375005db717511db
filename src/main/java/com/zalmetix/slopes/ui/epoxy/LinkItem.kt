/*
 * Shows an icon and a text label in one row, and the whole root passes taps to the given click
 * listener.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemLinkBinding

@EpoxyModelClass
abstract class LinkItem : BaseEpoxyModel<ItemLinkBinding>() {

    @EpoxyAttribute var icon: Int = 0
    @EpoxyAttribute lateinit var text: String
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_link

    override fun bindView(holder: ItemLinkBinding) {
        // icon is a drawable resource id; the default 0 leaves the image empty.
        holder.imageView.setImageResource(icon)
        holder.textView.text = text
        holder.rootLayout.setOnClickListener(clickListener)
    }
}
