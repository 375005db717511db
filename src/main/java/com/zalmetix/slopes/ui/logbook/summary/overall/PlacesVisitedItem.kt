/*
 * Renders the places-visited row: up to three count summaries from infos, then a nested list that
 * turns each country into a flag item and each resort into a logo item, all sharing one optional
 * click callback. Unbinding clears the nested list.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.view.View
import app.stats.Country as CountryInfo
import app.stats.Info as InfoItem
import app.stats.PlaceVisit as ResortSortOption
import app.stats.Resort as ResortInfo
import app.summary.ResortDividerDecoration
import recycler.setItemDecoration
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPlacesVisitedBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class PlacesVisitedItem : BaseEpoxyModel<ItemPlacesVisitedBinding>() {
  @EpoxyAttribute
  lateinit var infos: ArrayList<InfoItem>

  @EpoxyAttribute
  lateinit var places: List<ResortSortOption>

  @EpoxyAttribute
  var clickListener: ((ResortSortOption) -> Unit)? = null

  override fun getDefaultLayout() = R.layout.item_places_visited

  override fun bindView(binding: ItemPlacesVisitedBinding) {
    with(binding) {
      // Slots map to infos by index, so two infos fill the first two slots and hide the third, and
      // a fourth info is never shown.
      listOf(firstCountInfo, secondCountInfo, thirdCountInfo).forEachIndexed { index, binding ->
        infos.getOrNull(index)?.let { info ->
          binding.root.visibility = View.VISIBLE
          binding.labelTextView.text = info.label
          binding.countTextView.text = info.count
        } ?: run {
          binding.root.visibility = View.GONE
        }
      }

      placesRecyclerView.apply {
        // The return leaves bindView, so no tag, decoration or models are set when there are no
        // places.
        if (places.isEmpty()) {
          visibility = View.GONE
          clear()
          return
        } else {
          visibility = View.VISIBLE
        }

        // Index of the first resort, or -1 when the list holds only countries.
        tag = places.indexOfFirst { it is ResortInfo }

        setItemDecoration(this, ResortDividerDecoration(context))

        // Ids are prefixed by kind so a country code and a resort id cannot collide; without a
        // clickListener items get no listener and are not clickable.
        setModels(places.map { place ->
          when (place) {
            is CountryInfo -> CountryFlagDaysItem_()
              .id("country-${place.code}")
              .countryCode(place.code)
              .count(place.days)
              .clickListener(clickListener?.let { listener -> View.OnClickListener { listener(place) } })

            is ResortInfo -> ResortLogoDaysItem_()
              .id("resort-${place.id}")
              .logoUrl(place.logoUrl)
              .count(place.days)
              .clickListener(clickListener?.let { listener -> View.OnClickListener { listener(place) } })
          }
        })
      }
    }
  }

  override fun unbindView(binding: ItemPlacesVisitedBinding) {
    binding.placesRecyclerView.clear()
  }
}
