/*
 * Epoxy list row that inflates the friends-select footer layout and binds nothing to it, so the
 * layout shows exactly as it is inflated.
 */
package com.zalmetix.slopes.ui.logbook.edit

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemFriendsSelectFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class FriendsSelectFooterItem : BaseEpoxyModel<ItemFriendsSelectFooterBinding>() {
  override fun bindView(binding: ItemFriendsSelectFooterBinding) {
  }

  override fun getDefaultLayout() = R.layout.item_friends_select_footer
}
