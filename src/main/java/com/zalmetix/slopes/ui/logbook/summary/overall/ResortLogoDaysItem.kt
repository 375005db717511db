/*
 * Epoxy row showing a resort logo loaded by Glide and the number of days there, clickable only
 * when a listener is set.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.view.View
import app.ui.base.withErrorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortLogoDaysBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/**
 * Places visited row item that renders a resort logo and the number of days in that resort.
 */
@EpoxyModelClass
abstract class ResortLogoDaysItem : BaseEpoxyModel<ItemResortLogoDaysBinding>() {
  @EpoxyAttribute
  var logoUrl: String? = null

  @EpoxyAttribute
  var count: Long = 0

  @EpoxyAttribute
  var clickListener: View.OnClickListener? = null

  override fun getDefaultLayout() = R.layout.item_resort_logo_days

  override fun bindView(binding: ItemResortLogoDaysBinding) {
    with(binding) {
      root.apply {
        setOnClickListener(clickListener)
        // Reset to false when no listener is set, since setOnClickListener(null) alone would leave
        // a recycled view clickable.
        isClickable = clickListener != null
      }
      // Loads logoUrl into logoImage with ic_slopes given as the error drawable.
      Glide.with(root.context)
        .load(logoUrl)
        .withErrorRes(R.drawable.ic_slopes)
        .into(logoImage)

      daysText.text = "$count"
    }
  }
}
