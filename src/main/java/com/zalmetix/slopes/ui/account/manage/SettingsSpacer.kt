/*
 * Sizes a recycled spacer view on each bind. The layout's own height is kept in a view tag, a
 * positive height overrides it, and zero or a negative height restores it.
 */
package com.zalmetix.slopes.ui.account.manage

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.databinding.ItemSettingsSpacerBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/** Empty space between settings rows: [height] pixels, or the layout's own height when 0. */
@EpoxyModelClass
abstract class SettingsSpacer : BaseEpoxyModel<ItemSettingsSpacerBinding>() {
  @EpoxyAttribute
  var height: Int = 0

  override fun bindView(binding: ItemSettingsSpacerBinding) {
    // The tag is written once, so the layout's value survives reuse. For example, an 8 px spacer
    // bound with height 48 and later with 0 goes back to 8.
    if (binding.root.getTag(R.layout.item_settings_spacer) == null) {
      binding.root.layoutParams?.let { binding.root.setTag(R.layout.item_settings_spacer, it.height) }
    }
    if (height > 0) {
      // Reassigning layoutParams, rather than only changing its height, makes the view request a
      // new layout.
      binding.root.layoutParams = (binding.root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        .apply { this.height = this@SettingsSpacer.height }
    } else {
      (binding.root.getTag(R.layout.item_settings_spacer) as? Int)?.let { ownHeight ->
        binding.root.layoutParams?.let { it.height = ownHeight; binding.root.layoutParams = it }
      }
    }
  }

  override fun getDefaultLayout() = R.layout.item_settings_spacer
}
