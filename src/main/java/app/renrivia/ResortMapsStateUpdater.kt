/*
 * Turns each ResortMapsState into the pages of the fragment's trail map pager, and reports a
 * failed download with a log entry and a long snackbar. The page list is recomputed for every
 * state. The pager is set up and moved to the saved page only on the first call, guarded by the
 * fragment's trailMapsLoaded flag.
 */
package app.renrivia

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment

/**
 * Mode 0 applies a new [ResortMapsState] to the fragment,
 * any other mode reports a failed trail map download.
 */
class ResortMapsStateUpdater(
    val fragment: ResortMapsFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as ResortMapsState
                val resort = state.resort
                val paperTrailMaps = (if (resort is Success) resort().trailMaps else null)
                    .orEmpty()
                    .map { Http(it.url) }
                val cachedTrailMaps = state.cachedTrailMaps.orEmpty()
                // Without permission to view downloaded maps the disk list is empty, so the
                // resort's online maps are shown instead.
                val cachedMapsOrEmpty =
                    if (state.canViewDownloadedMaps) cachedTrailMaps
                    else emptyMap()
                // When ResortMapsStateSetter fills this map it sorts it by key, so reversing gives
                // descending key order: keys a, b, c become pages c, b, a.
                val diskTrailMaps = cachedMapsOrEmpty.values
                    .map { Disk(it) }

                // Downloaded maps, in reverse order, take precedence over the resort's online maps.
                val trailMaps = diskTrailMaps
                    .reversed()
                    .ifEmpty { paperTrailMaps }

                val mapsAdapter = fragment.mapsAdapter
                val previousItems = mapsAdapter.items
                mapsAdapter.items = trailMaps
                // Lists are compared by content, so a state that yields the same pages does not
                // redraw the pager.
                if (previousItems != trailMaps) {
                    mapsAdapter.notifyDataSetChanged()
                }

                if (!fragment.trailMapsLoaded) {
                    val trailMapState = state.trailMapState
                    // initialState has to be set before the pager gets the adapter, because each
                    // page reads it when it is built.
                    mapsAdapter.initialState = trailMapState ?: TrailMapState(0, 0f, 0f, 0f)
                    val pager = fragment.mapsBinding?.viewPager
                    if (pager != null && pager.adapter == null) {
                        pager.adapter = mapsAdapter
                    }
                    fragment.mapsBinding?.viewPager?.setCurrentItem(trailMapState?.index ?: 0, false)

                    fragment.trailMapsLoaded = true
                }
            }

            else -> {
                Ze.d_2.a.d(value as Throwable, "Failed to download trail map from network")
                fragment.showSnackbarResource(R.string.snackbar_trail_map_download_failed, Snackbar.LENGTH_LONG)
            }
        }
    }
}
