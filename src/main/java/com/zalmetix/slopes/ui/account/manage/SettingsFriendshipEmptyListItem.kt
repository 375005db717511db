package com.zalmetix.slopes.ui.account.manage

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.databinding.ItemSettingsFriendshipEmptyListBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/**
 * Shown instead of an empty friends or groups list: a line of [text] and a button ([buttonText])
 * that runs [onClick]. [shouldDarkenIcon] tints the icon with the text colour.
 */
@EpoxyModelClass
abstract class SettingsFriendshipEmptyListItem : BaseEpoxyModel<ItemSettingsFriendshipEmptyListBinding>() {
  @EpoxyAttribute
  var text: CharSequence? = null

  @EpoxyAttribute
  var buttonText: CharSequence? = null

  @EpoxyAttribute
  var shouldDarkenIcon: Boolean = false

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onClick: () -> Unit = {}

  override fun bindView(binding: ItemSettingsFriendshipEmptyListBinding) {
    binding.text.text = text
    binding.button.text = buttonText
    binding.button.setOnClickListener { onClick() }
    if (shouldDarkenIcon) {
      binding.icon.setColorFilter(binding.text.currentTextColor)
    } else {
      binding.icon.clearColorFilter()
    }
  }

  override fun getDefaultLayout() = R.layout.item_settings_friendship_empty_list
}
