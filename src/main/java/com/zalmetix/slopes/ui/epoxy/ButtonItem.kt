/*
 * Binds a filled button whose icon, icon size, tint, text colour and background are all set from
 * model attributes on every bind, so a recycled button never keeps a previous model's look.
 * Colours are resource ids resolved through the view's resources. The title then goes through the
 * click-action helper when underlined, or the title-text helper otherwise, and the click listener
 * is attached last.
 */
package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemButtonBinding
import com.google.android.material.button.MaterialButton
import styling.setup
import buttons.ButtonHelpers

@EpoxyModelClass
abstract class ButtonItem : BaseEpoxyModel<ItemButtonBinding>() {

  @EpoxyAttribute @DrawableRes var iconRes: Int = 0
  @EpoxyAttribute var shrinkIcon = false
  @EpoxyAttribute lateinit var title: String
  @EpoxyAttribute var subtitle: String? = null
  @EpoxyAttribute(DoNotHash) lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>
  /**
   * Underlined is included in hashing, so a change to it alone makes Epoxy rebind the
   * button.
   */
  @EpoxyAttribute var underlined = false

  @EpoxyAttribute @ColorRes var iconTint: Int = R.color.white
  /**
   * The initializer copies iconTint's default once, at construction, so textColor stays white
   * unless it is set itself; a later change to iconTint does not carry over to it.
   */
  @EpoxyAttribute @ColorRes var textColor: Int = iconTint
  @EpoxyAttribute @ColorRes var backgroundColor: Int = R.color.primaryFixed

  override fun getDefaultLayout() = R.layout.item_button

  override fun bindView(holder: ItemButtonBinding) {
    holder.button.apply {
      setIconResource(iconRes)
      iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
      // 0 draws the icon at its own size; otherwise the button style's size, set again for a
      // recycled view that a shrunk icon's model had.
      iconSize = if (shrinkIcon) 0 else resources.getDimensionPixelSize(R.dimen.m3_comp_filled_button_with_icon_icon_size)
      iconTint = ColorStateList.valueOf(resources.getColor(this@ButtonItem.iconTint, null))
      text = title
      setTextColor(resources.getColor(textColor, null))
      backgroundTintList = ColorStateList.valueOf(resources.getColor(backgroundColor, null))

      setup()
    }

    if (underlined) {
      ButtonHelpers.setClickAction(holder.button) { title }
    } else {
      ButtonHelpers.setTitleText(holder.button, title)
    }

    // A View keeps a single click listener, so this call replaces any listener set on the button
    // earlier in the bind.
    holder.button.setOnClickListener(clickListener)

  }
}
