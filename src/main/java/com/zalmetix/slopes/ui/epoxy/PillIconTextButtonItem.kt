/*
 * Configures one pill button from its attributes (style, minimum height, text width, icon and a
 * string-resource label), then sends taps to the click listener.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemPillIconTextButtonBinding
import com.zalmetix.slopes.ui.widget.PillIconTextButton

@EpoxyModelClass
abstract class PillIconTextButtonItem : BaseEpoxyModel<ItemPillIconTextButtonBinding>() {

    @EpoxyAttribute var icon: Int = 0
    /**
     * This is a string resource id, not literal text; it is resolved through the button's
     * resources on each bind, so it must name an existing string.
     */
    @EpoxyAttribute var text: Int = 0
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>
    @EpoxyAttribute var style: PillIconTextButton.ButtonStyle = PillIconTextButton.ButtonStyle.PRIMARY
    /**
     * Passed unchanged to setMinPillHeight on each bind, and defaults to 48.
     */
    @EpoxyAttribute var minPillHeight: Float = 48f
    @EpoxyAttribute var textWidth: PillIconTextButton.TextViewWidth = PillIconTextButton.TextViewWidth.DEFAULT

    override fun getDefaultLayout(): Int = R.layout.item_pill_icon_text_button

    override fun bindView(holder: ItemPillIconTextButtonBinding) {
        holder.rootButton.setStyle(style)
        holder.rootButton.setMinPillHeight(minPillHeight)
        holder.rootButton.setTextViewWidth(textWidth)
        holder.rootButton.setImageResource(icon)
        holder.rootButton.setText(holder.rootButton.resources.getString(text))
        holder.rootButton.setOnClickListener(clickListener)
    }
}
