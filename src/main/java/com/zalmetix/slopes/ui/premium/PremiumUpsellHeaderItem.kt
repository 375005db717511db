/*
 * Epoxy model for a header that sets its own top margin and fills the title and body from string
 * resources through SpanFormatter.
 */
package com.zalmetix.slopes.ui.premium

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPremiumUpsellHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.spans.SpanFormatter

@EpoxyModelClass
abstract class PremiumUpsellHeaderItem:
  BaseEpoxyModel<ItemPremiumUpsellHeaderBinding>() {

  /**
   * Applied as a raw layout-params margin in pixels, not dp.
   */
  @EpoxyAttribute
  var topMargin: Int = 0

  override fun bindView(binding: ItemPremiumUpsellHeaderBinding) {
    val resources = binding.root.resources

    // Applied on every bind so that a recycled view picks up this model's margin. The root's
    // layout params must be MarginLayoutParams, or the cast inside updateLayoutParams fails.
    binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      this.topMargin = this@PremiumUpsellHeaderItem.topMargin
    }
    SpanFormatter.setFormattedText(
      binding.headerText,
      resources.getString(R.string.premium_pass_bundle_up_sell_banner_title),
      null
    )

    SpanFormatter.setFormattedText(
      binding.bodyText,
      resources.getString(R.string
        .premium_pass_bundle_up_sell_banner_body
      ),
      null
    )
  }

  override fun getDefaultLayout(): Int = R.layout.item_premium_upsell_header
}
