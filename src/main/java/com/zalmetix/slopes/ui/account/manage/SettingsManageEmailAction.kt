/*
 * Defines the settings row that shows the change-email title and sends taps to a callback that the
 * list sets.
 */
package com.zalmetix.slopes.ui.account.manage

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.databinding.ItemSettingsActionBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/** The change-email row. A tap on the row runs [onClick] (nothing unless set). */
@EpoxyModelClass
abstract class SettingsManageEmailAction : BaseEpoxyModel<ItemSettingsActionBinding>() {
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onClick: () -> Unit = {}

  override fun bindView(binding: ItemSettingsActionBinding) {
    binding.title.setText(R.string.settings_action_manage_email)
    // The listener looks up onClick at tap time rather than at bind time, so it runs the callback
    // the model holds when the row is pressed.
    binding.root.setOnClickListener { onClick() }
  }

  override fun getDefaultLayout() = R.layout.item_settings_action
}
