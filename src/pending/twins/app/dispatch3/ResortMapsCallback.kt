/*
 * Handles fragment-side reactions chosen by kind. Kind 0 renders a ResortMapsState into the map
 * pager. Any other kind logs a failed download and shows a snackbar. Rendering uses the disk maps
 * when they are allowed and present, and otherwise the resort's network map URLs. The saved
 * position is applied only on the first render, guarded by pendingReload.
 */
package app.dispatch3

import com.airbnb.mvrx.Success
import app.logging.Logger
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment

class ResortMapsCallback(private val fragment: ResortMapsFragment, private val kind: Int) : Function1<Any, Unit> {
  override fun invoke(p1: Any) {
    when (kind) {
      0 -> fragment.showMaps(p1 as ResortMapsState)
      else -> fragment.onDownloadFailed(p1 as Throwable)
    }
  }

  private fun ResortMapsFragment.showMaps(state: ResortMapsState) {
    val resort = state.resort
    val currentlyAvailableTrailMaps = if (resort is Success) {
      resort.value.trailMaps?.map { HttpMapSource(it.url) } ?: emptyList()
    } else {
      emptyList()
    }
    // Cached files arrive sorted by key from CachedMapsLoader, so the reversal below lists them in
    // descending key order.
    val cachedMaps = if (state.canViewDownloadedMaps) state.cachedTrailMaps.orEmpty() else emptyMap()
    // Downloaded maps win over the ones from the network
    val availableMaps = cachedMaps.values.map { DiskMapSource(it) }.reversed().takeIf { it.isNotEmpty() } ?: currentlyAvailableTrailMaps

    with(mapAdapter) {
      val oldTrailMaps = trailMaps

      this.trailMaps = availableMaps
      // Only a changed list triggers notifyDataSetChanged; the comparison uses data-class equality
      // of the sources.
      if (oldTrailMaps != availableMaps) notifyDataSetChanged()
    }

    if (!pendingReload) {
      val trailMapState = state.trailMapState ?: TrailMapState(0, 0f ,0f, 0f)

      mapAdapter.initialState = trailMapState
      binding?.viewPager?.apply {
        if (adapter == null) adapter = mapAdapter
        setCurrentItem(trailMapState.index, false)
      }
      // From here on, later state updates refresh only the list and leave the pager position
      // alone.
      pendingReload = true
    }
  }

  private fun ResortMapsFragment.onDownloadFailed(e: Throwable) {
    Logger.d(e, "Failed to download trail map from network")
    showSnackbar(R.string.snackbar_trail_map_download_failed, 0)
  }
}
