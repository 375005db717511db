/*
 * Binds a single text button whose label, appearance, icon, icon placement and horizontal gravity
 * come from Epoxy attributes. The button is positioned inside its FrameLayout parent by rewriting
 * the gravity in its layout params. Clicks go to the required clickListener.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemTextButtonBinding
import com.google.android.material.button.MaterialButton

@EpoxyModelClass(layout = R.layout.item_text_button)
abstract class TextButtonItem : BaseEpoxyModel<ItemTextButtonBinding>() {

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    @StyleRes
    var textAppearance: Int = R.style.TextAppearance_Slopes_TitleMedium

    @EpoxyAttribute
    var gravity: Int = Gravity.END

    @EpoxyAttribute
    var iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_END

    @EpoxyAttribute
    @DrawableRes
    var iconRes: Int = 0

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    override fun bindView(binding: ItemTextButtonBinding) {
        binding.button.apply {
            setText(this@TextButtonItem.text)
            setTextAppearance(textAppearance)
            // This color is set after setTextAppearance, so it always overrides any color the
            // appearance style defines.
            setTextColor(resources.getColor(R.color.primary, null))
            setIconGravity(this@TextButtonItem.iconGravity)
            setIconResource(iconRes)
            (layoutParams as FrameLayout.LayoutParams).apply {
                // The cast to FrameLayout.LayoutParams requires the button's parent in the layout
                // to be a FrameLayout. Any other parent type would throw here.
                this.gravity = this@TextButtonItem.gravity
            }.also {
                // Assigning the params back to the view makes the view request a new layout, which
                // applies the changed gravity.
                layoutParams = it
            }
            setOnClickListener(clickListener)
        }
    }
}
