/*
 * Epoxy footer row for the resort picker that holds a single button and can be collapsed. The
 * caller sets whether the layout shows and which listener the button gets.
 */
package com.zalmetix.slopes.ui.logbook.edit

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortsSelectFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ResortsSelectFooterItem : BaseEpoxyModel<ItemResortsSelectFooterBinding>() {
  /**
   * Defaults to false, so the footer stays hidden unless the caller turns it on.
   */
  @EpoxyAttribute
  var visible: Boolean = false

  @EpoxyAttribute
  lateinit var buttonClickListener: WrappedEpoxyModelClickListener<*, *>

  override fun bindView(binding: ItemResortsSelectFooterBinding) {
    binding.apply {
      // isVisible = false sets the layout to GONE, which collapses the footer instead of leaving a
      // blank gap.
      layout.isVisible = visible
      button.setOnClickListener(buttonClickListener)
    }
  }

  override fun getDefaultLayout() = R.layout.item_resorts_select_footer
}
