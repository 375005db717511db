/*
 * Binds the Insta360 event banner row, wiring its two click listeners to the card and its buttons.
 */
package com.zalmetix.slopes.ui.event

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemInsta360EventBannerBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class Insta360EventBannerItem : BaseEpoxyModel<ItemInsta360EventBannerBinding>() {

  @EpoxyAttribute
  lateinit var clickListener: View.OnClickListener

  @EpoxyAttribute
  lateinit var dismissClickListener: View.OnClickListener

  override fun bindView(binding: ItemInsta360EventBannerBinding): Unit = with(binding) {
    // The whole card and the secondary button share clickListener, and only the primary button
    // runs dismissClickListener.
    secondaryButton.setOnClickListener(clickListener)
    root.setOnClickListener(clickListener)
    primaryButton.setOnClickListener(dismissClickListener)
  }

  override fun getDefaultLayout(): Int = R.layout.item_insta360_event_banner
}
