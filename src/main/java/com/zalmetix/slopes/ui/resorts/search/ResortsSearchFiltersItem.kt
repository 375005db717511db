/*
 * Epoxy model that shows one search filter as a chip labelled with its name, passing close-icon
 * taps to the wrapped listener; both attributes must be set before binding.
 */
package com.zalmetix.slopes.ui.resorts.search

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.places.search.Filter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortsSearchFiltersBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ResortsSearchFiltersItem : BaseEpoxyModel<ItemResortsSearchFiltersBinding>() {
  /**
   * DoNotHash leaves this out of the model's equals and hashCode, so a changed filter alone does
   * not make Epoxy rebind the row.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var filter: Filter

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var closeClickListener: WrappedEpoxyModelClickListener<*, *>

  override fun bindView(binding: ItemResortsSearchFiltersBinding) {
    binding.chip.apply {
      text = filter.name
      setOnCloseIconClickListener(closeClickListener)
    }
  }

  override fun getDefaultLayout(): Int = R.layout.item_resorts_search_filters
}
