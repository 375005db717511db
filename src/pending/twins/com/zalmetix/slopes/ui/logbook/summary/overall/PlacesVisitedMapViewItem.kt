/*
 * Epoxy row for places visited: a static map of the visited resorts, up to three count boxes and a
 * list of country and resort entries. As in the summary map row, the map load is debounced through
 * a per-model main-thread handler, and unbind cancels that load and disposes the map.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPlacesVisitedMapViewBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import placesvisited.CountInfo
import placesvisited.PlacesItemDecoration
import placesvisited.PlacesVisitedSnapshotCallback
import placesvisited.VisitedCountry
import placesvisited.VisitedPlace
import placesvisited.VisitedResort
import recyclerviews.setItemDecoration
import shared.MapConfig
import staticmap.StaticMapBinder

@EpoxyModelClass
abstract class PlacesVisitedMapViewItem : BaseEpoxyModel<ItemPlacesVisitedMapViewBinding>() {

    @EpoxyAttribute var isCurrentSeason: Boolean = false
    @EpoxyAttribute var mapConfig: MapConfig? = null
    @EpoxyAttribute var showLabels: Boolean = false
    @EpoxyAttribute lateinit var resorts: List<Resort>
    @EpoxyAttribute lateinit var infos: ArrayList<CountInfo>
    @EpoxyAttribute lateinit var places: List<VisitedPlace>

    private val mapBinder = StaticMapBinder(9)
    private val handler = Handler(Looper.getMainLooper())
    private val mapCallback = PlacesVisitedSnapshotCallback(this)

    override fun ItemPlacesVisitedMapViewBinding.bind() {
        val visitedResorts = resorts
        // The key changes with the season flag and every resort id, e.g.
        // "true-places-visited-a-b"; with no resorts it ends in "places-visited-".
        val stateKey = "$isCurrentSeason-places-visited-${
            visitedResorts.joinToString(separator = "-") { it.id }
        }"
        mapBinder.bind(root, frameLayout, imageView, stateKey, mapConfig, showLabels) { }
        // No map load is queued when there are no resorts.
        if (visitedResorts.isNotEmpty()) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(Runnable {
                loadPlacesVisitedMapAsync(root.context, visitedResorts, mapCallback)
            }, 500L)
        }

        // Views are paired with infos by position in this order, so infos[1] fills thirdCountInfo
        // and infos[2] fills secondCountInfo; a box with no entry is hidden, and entries past the
        // third are ignored.
        listOf(firstCountInfo, thirdCountInfo, secondCountInfo).forEachIndexed { index, info ->
            val data = infos.getOrNull(index)
            if (data != null) {
                info.root.isVisible = true
                info.labelText.setText(data.label)
                info.valueText.setText(data.value)
            } else {
                info.root.isVisible = false
            }
        }

        if (places.isEmpty()) {
            recyclerView.isVisible = false
            recyclerView.w0()
        } else {
            recyclerView.isVisible = true
            // Index of the first resort in the list, or -1 when there is none
            recyclerView.tag =
                places.indexOfFirst { it is VisitedResort }
            recyclerView.setItemDecoration(PlacesItemDecoration(recyclerView.context))
            val models = places.map { item ->
                when (item) {
                    is VisitedCountry -> CountryFlagDaysItem_().apply {
                        id("country-" + item.countryId)
                        countryId(item.countryId)
                        daysSinceDate(item.validSinceEpochMillis)
                    }
                    is VisitedResort -> ResortLogoDaysItem_().apply {
                        id("resort-" + item.resortId)
                        // The model's resortId takes logoResortId here, while the model id is
                        // built from resortId.
                        resortId(item.logoResortId)
                        daysSinceDate(item.daysSinceDate)
                    }
                }
            }
            // Replaces the list contents with these models on each bind.
            recyclerView.setModels(models)
        }
    }

    override fun ItemPlacesVisitedMapViewBinding.unbind() {
        // Cancels any queued map load before the view is reused.
        handler.removeCallbacksAndMessages(null)
        mapBinder.dispose(root, frameLayout)
        recyclerView.w0()
    }

    override fun getDefaultLayout(): Int = R.layout.item_places_visited_map_view
}
