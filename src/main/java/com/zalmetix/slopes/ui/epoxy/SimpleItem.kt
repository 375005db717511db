/*
 * Binds a row with an optional tinted icon badge, a colored title and an optional subtitle pill,
 * converting dp sizes to pixels with the display density. Colors are resource ids resolved through
 * the view's resources at bind time, and the vertical padding comes from the IconSize enum.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSimpleBinding

@EpoxyModelClass
abstract class SimpleItem : BaseEpoxyModel<ItemSimpleBinding>() {

    @EpoxyAttribute lateinit var title: CharSequence
    @EpoxyAttribute var icon: Int = 0
    @EpoxyAttribute var subtitle: String? = null
    @EpoxyAttribute var clickListener: View.OnClickListener? = null
    @EpoxyAttribute var iconSize: IconSize = IconSize.DEFAULT
    val emptyText: String = ""
    @EpoxyAttribute var iconWidth: Float = 20f
    @EpoxyAttribute var iconHeight: Float = 20f
    @EpoxyAttribute var iconTint: Int = R.color.onPrimary
    @EpoxyAttribute var backgroundTint: Int = R.color.primary
    @EpoxyAttribute var titleColor: Int = R.color.primary_text
    /**
     * Copied from backgroundTint's default when the model is created, so it starts as
     * R.color.primary and does not follow later changes to backgroundTint.
     */
    @EpoxyAttribute var accentColor: Int = backgroundTint

    override fun getDefaultLayout(): Int = R.layout.item_simple

    override fun bindView(holder: ItemSimpleBinding) {
        with(holder) {
            val res = rootLayout.resources
            val vPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, iconSize.dpSize, res.displayMetrics
            )
            // With SMALL at density 2.0, 8 dp becomes 16 px; DEFAULT gives 0 px.
            val padding: Int = Math.round(vPadding)

            val lPadding: Int =
                    Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, iconSize.dpSize, res.displayMetrics
                    ))

            rootLayout.updatePadding(top = padding, bottom = lPadding)

            // A zero icon id hides the whole badge, background included.
            iconLayout.isVisible = icon != 0
            iconLayout.backgroundTintList =
                ColorStateList.valueOf(res.getColor(backgroundTint, null))

            iconImageView.setImageResource(icon)

            val imageViewParams = iconImageView.layoutParams
            imageViewParams.height = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, iconHeight, res.displayMetrics
            ))
            imageViewParams.width = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, iconWidth, res.displayMetrics
            ))
            // Reassigning the params makes the view request layout, so the new size takes effect;
            // at density 3.0 the default 20 dp becomes 60 px.
            iconImageView.layoutParams = imageViewParams

            iconImageView.imageTintList = ColorStateList.valueOf(res.getColor(iconTint, null))

            titleView.text = title
            titleView.setTextColor(res.getColor(titleColor, null))
            // A null or empty subtitle hides the pill, though its text and color are still set.
            pillLayout.isVisible = !subtitle.isNullOrEmpty()
            pillTextView.text = subtitle
            pillBackgroundView.color = res.getColor(accentColor, null)

            rootLayout.setOnClickListener(clickListener)
        }
    }

    enum class IconSize(val dpSize: Float) {
        DEFAULT(0f),
        SMALL(8f)
    }
}
