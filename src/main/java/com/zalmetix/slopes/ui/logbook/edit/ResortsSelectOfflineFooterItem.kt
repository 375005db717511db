/*
 * Epoxy footer row for the resort picker's offline case that inflates its layout and binds no
 * data, so the inflated layout shows as it is.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortsSelectOfflineFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ResortsSelectOfflineFooterItem : BaseEpoxyModel<ItemResortsSelectOfflineFooterBinding>() {
  override fun bindView(binding: ItemResortsSelectOfflineFooterBinding) {
  }

  override fun getDefaultLayout() = R.layout.item_resorts_select_offline_footer
}
