/*
 * Epoxy model for one library row. The generated builder sets the attributes, and bind maps them
 * onto the row's views. Two modes share the layout: when checked is null the card is tinted and
 * shows the fallback icon, otherwise the card is transparent and shows a check or radio icon.
 * Every view is set on each bind, so a recycled view keeps nothing from its previous model.
 */
package com.zalmetix.slopes.ui.library

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLibraryRowBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import graphics.ColorHelper
import app.util.isDarkMode

@EpoxyModelClass
internal abstract class LibraryRowItem : BaseEpoxyModel<ItemLibraryRowBinding>() {
    /**
     * Although bind does not read it, as an Epoxy attribute it takes part in model equality, so a
     * change in it causes a rebind.
     */
    @EpoxyAttribute
    var rowId: String? = null

    @EpoxyAttribute
    @DrawableRes
    var fallbackIconRes: Int = 0

    @EpoxyAttribute
    @ColorInt
    var tintColor: Int = 0

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var description: CharSequence? = null

    @EpoxyAttribute
    var label: String? = null

    @EpoxyAttribute
    var showBadge: Boolean = false

    /**
     * Null gives the normal tinted row; true or false switches the card into selection mode.
     */
    @EpoxyAttribute
    var checked: Boolean? = null

    /**
     * Null hides the leading icon; true or false picks the checked or unchecked drawable for it.
     */
    @EpoxyAttribute
    var showCheck: Boolean? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var longClickListener: View.OnLongClickListener? = null

    override fun ItemLibraryRowBinding.bind() {
        root.run {
            leadingIcon.isVisible = showCheck != null
            showCheck?.let {
                leadingIcon.setImageResource(if (it) R.drawable.twotone_check_circle_24 else R.drawable.twotone_radio_button_unchecked_24)
                leadingIcon.setColorFilter(context.getColor(if (it) R.color.brand_500 else R.color.neutral_900))
            }

            // The tint gets alpha 0x40 (64 of 255, about 25%) in dark mode and 0x19 (25 of 255,
            // about 10%) in light mode; in selection mode the card is transparent.
            card.setCardBackgroundColor(
                ColorStateList.valueOf(
                    if (checked == null) ColorHelper.withAlpha(
                        tintColor,
                        if (isDarkMode(resources)) 0x40 else 0x19
                    )
                    else Color.TRANSPARENT
                )
            )

            checked?.let { isChecked ->
                cardIcon.setImageResource(
                    if (isChecked) R.drawable.twotone_check_circle_24
                    else R.drawable.twotone_radio_button_unchecked_24
                )
                cardIcon.setColorFilter(
                    if (isChecked) context.getColor(R.color.brand_500)
                    else context.getColor(R.color.neutral_900)
                )
            } ?: run {
                cardIcon.setImageResource(fallbackIconRes)
                cardIcon.setColorFilter(tintColor)
            }

            title.text = this@LibraryRowItem.title
            // The end margin is 0 only when there is neither a label nor a badge; otherwise
            // spacing_16 leaves room for them.
            detailsLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = if (this@LibraryRowItem.label.isNullOrEmpty() && !showBadge) 0
                else root.resources.getDimensionPixelSize(R.dimen.spacing_16)
            }
            subtitle.text = this@LibraryRowItem.description
            subtitle.isVisible = !this@LibraryRowItem.description.isNullOrEmpty()
            trailingText.text = this@LibraryRowItem.label
            trailingText.isVisible = !this@LibraryRowItem.label.isNullOrEmpty()
            icon.isVisible = showBadge

            // Passing null clears a listener left by a previously bound model.
            setOnClickListener(clickListener)
            setOnLongClickListener(longClickListener)
            // setOnLongClickListener marks the view long-clickable even when given null, so this
            // line resets that when there is no listener.
            isLongClickable = longClickListener != null
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_library_row
    }
}
