/*
 * Epoxy model that passes its attributes into a PremiumQuickStartView and wires up the purchase
 * click.
 */
package com.zalmetix.slopes.ui.premium

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPremiumQuickStartViewBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.dispatch3.IconLabel

@EpoxyModelClass
abstract class PremiumQuickStartViewItem :
  BaseEpoxyModel<ItemPremiumQuickStartViewBinding>() {
  @EpoxyAttribute
  var product: ProductDetails.SubscriptionOfferDetails? = null

  @EpoxyAttribute
  open var isSubscribed: Boolean = false

  /**
   * background and purchaseClickListener are lateinit, so both must be set before binding, or
   * access throws UninitializedPropertyAccessException.
   */
  @EpoxyAttribute
  lateinit var background: IconLabel

  @EpoxyAttribute()
  lateinit var purchaseClickListener: View.OnClickListener

  override fun bindView(binding: ItemPremiumQuickStartViewBinding) {
    binding.quickStartView.run {
      // The qualified this is needed because, inside run, a bare background would resolve to the
      // view's own background drawable.
      bindBackground(product, isSubscribed, this@PremiumQuickStartViewItem.background)
    }
    binding.quickStartView.purchaseButton.run {
      // The listener goes straight onto the button, so it receives the button as its view, not the
      // card.
      setOnClickListener(purchaseClickListener)
    }
  }

  override fun getDefaultLayout(): Int = R.layout.item_premium_quick_start_view
}
