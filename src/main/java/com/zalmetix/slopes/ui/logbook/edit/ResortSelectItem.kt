/*
 * Epoxy list row that shows one location in a resort picker, with a title, a localized subtitle
 * and a check icon. Its two attributes must both be set before binding, since bindView reads the
 * selection for every field and attaches the click listener to the whole row. The selection's
 * selected flag drives both the subtitle colour and the icon, so the two always agree.
 */
package com.zalmetix.slopes.ui.logbook.edit

import app.activity.LocationSelection
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortSelectBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.stats2.LocaleHelper
import app.stats2.ResortNames

@EpoxyModelClass
abstract class ResortSelectItem : BaseEpoxyModel<ItemResortSelectBinding>() {
  /**
   * Lateinit, so binding before it is assigned throws UninitializedPropertyAccessException.
   */
  @EpoxyAttribute
  lateinit var selection: LocationSelection

  @EpoxyAttribute
  lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

  override fun bindView(binding: ItemResortSelectBinding) {
    binding.apply {
      val location = selection.location
      // For this fixed id the title is hidden and its text cleared, so a recycled row keeps no
      // earlier name.
      if (location.id == "00000000-0000-0000-0000-000000000000") {
        titleText.isGone = true
        titleText.text = null
      } else if (location.id == "00000000-0000-0000-0000-000000000001") {
        titleText.isVisible = true
        titleText.setText(R.string.region_europe)
      } else {
        titleText.isVisible = true
        titleText.text = location.locationName
      }

      // Selected rows use textColorSelected and all others textColor; the same flag shows or hides
      // the icon below.
      val textViewColor = if (selection.selected) R.color.textColorSelected else R.color.textColor
      subtitleText.text = ResortNames.getNameFor(location, LocaleHelper(root.context))
      subtitleText.setTextColor(root.resources.getColor(textViewColor, null))

      // isInvisible keeps the icon's space, so the text does not shift when the selection changes.
      iconImage.isInvisible = !selection.selected
      // The whole row is the click target, not just the text or icon.
      root.setOnClickListener(clickListener)
    }
  }

  override fun getDefaultLayout() = R.layout.item_resort_select
}
