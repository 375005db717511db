/*
 * Binds a headline, a value and a tinted icon into one row, showing the fallback text in a
 * secondary color and turning off clicks when no value is present.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemInfoIconBinding

@EpoxyModelClass
abstract class InfoIconItem : BaseEpoxyModel<ItemInfoIconBinding>() {

    @EpoxyAttribute lateinit var headline: String
    @EpoxyAttribute var value: String? = null
    @EpoxyAttribute lateinit var emptyValue: String
    @EpoxyAttribute var icon: Int = 0
    @EpoxyAttribute var iconTint: Int = 0
    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_info_icon

    override fun bindView(holder: ItemInfoIconBinding) {
        with(holder) {
            val ctx = holder.rootLayout.context
            headlineTextView.text = headline
            valueTextView.text = value ?: emptyValue
            // With a value, the text takes the icon's tint; without one, it uses the secondary
            // text color.
            valueTextView.setTextColor(ctx.getColor(if (value != null) iconTint else R.color.secondary_text))
            iconImageView.setImageResource(icon)
            iconImageView.imageTintList = ColorStateList.valueOf(ctx.getColor(iconTint))
            rootLayout.setOnClickListener(clickListener)
            // This must come after setOnClickListener, because that call marks the view clickable;
            // a null value therefore leaves the row inert.
            rootLayout.isClickable = value != null
        }
    }
}
