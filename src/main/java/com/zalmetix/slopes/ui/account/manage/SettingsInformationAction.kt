package com.zalmetix.slopes.ui.account.manage

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.databinding.ItemSettingsInformationBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/** A line of information at the end of the settings list (the app version). */
@EpoxyModelClass
abstract class SettingsInformationAction : BaseEpoxyModel<ItemSettingsInformationBinding>() {
  @EpoxyAttribute
  var text: CharSequence? = null

  override fun bindView(binding: ItemSettingsInformationBinding) {
    binding.text.text = text
  }

  override fun getDefaultLayout() = R.layout.item_settings_information
}
