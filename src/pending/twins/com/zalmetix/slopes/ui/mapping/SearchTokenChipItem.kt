/*
 * Binds a checkable chip for one search token, with a close icon and a click action only when
 * closeAction is set.
 */
package com.zalmetix.slopes.ui.mapping

import com.airbnb.epoxy.EpoxyAttribute
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSearchTokenChipBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import search.TokenInfo
import app.profile.SearchTokenChipListener
import widgets.configureCloseIcon

abstract class SearchTokenChipItem : BaseEpoxyModel<ItemSearchTokenChipBinding>() {

  @EpoxyAttribute lateinit var title: String
  @EpoxyAttribute var checked: Boolean = false
  @EpoxyAttribute var tokenInfo: TokenInfo? = null
  @EpoxyAttribute var closeAction: SearchTokenChipListener? = null

  final override fun getDefaultLayout(): Int = R.layout.item_search_token_chip

  final override fun ItemSearchTokenChipBinding.bindView() {
    root.text = title
    // Detach the old listener so restoring the checked state does not report a change
    root.setOnCheckedChangeListener(null)
    root.isChecked = checked
    when (val action = closeAction) {
      null -> {
        // Without an action, the close icon and both click listeners are cleared, so a recycled
        // chip keeps none from an earlier binding.
        root.isCloseIconVisible = false
        root.setOnCloseIconClickListener(null)
        root.setOnClickListener(null)
        // Toggles are written back into checked, so a later rebind restores the user's choice.
        root.setOnCheckedChangeListener { _, isChecked ->
          checked = isChecked
        }
      }
      else -> {
        root.configureCloseIcon()
        root.setOnCheckedChangeListener { _, isChecked ->
          checked = isChecked
        }
        // A tap on the chip itself runs the action.
        root.setOnClickListener { action.onClick() }
      }
    }
  }
}
