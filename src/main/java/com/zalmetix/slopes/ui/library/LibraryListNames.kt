// The library list's calls under the names its fragment makes them: its row cards, the map's
// controller and camera, and the layout's controls.
package com.zalmetix.slopes.ui.library

import android.view.View
import androidx.fragment.app.Fragment
import app.map3.MapController
import app.map3.MapHost
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import maps.CameraBounds
import maps.MapCameraControl
import maps.MapSessionKey
import mapsheet.MapControlsHelper
import mapsheet.MapLayer

/** A library row card in the list: [init] sets its id, title and click. */
internal fun EpoxyController.libraryRowItem(init: LibraryRowItem_.() -> Unit) = add(LibraryRowItem_().apply(init))

internal fun LibraryRowItem_.onClick(listener: View.OnClickListener): LibraryRowItem_ = clickListener(listener)

/**
 * Puts the list under the activity's map once it is ready ([MapHost.openMap]) with the list's map
 * listener (RegistryHelper over [controls]: a tapped map item opens in the list's sheet); the map's
 * controller while the entry shown is [tag]'s, else null.
 */
internal suspend fun MapHost.awaitMapController(tag: String, layer: MapLayer, fragment: Fragment, controls: MapControlsHelper): MapController? {
    openMap(tag, app.recording.RegistryHelper(0, controls, fragment, false), layer.sheet, fragment)
    return findFeature(MapController::class.java)?.takeIf { it.id == tag }
}

/** Fits the camera to [bounds], kept under [key]. */
internal fun MapCameraControl.fitBounds(key: MapSessionKey, bounds: CameraBounds) = select(key.value, bounds)

/** Draws the user items [ids] highlighted ([raised]: above the other content). */
internal fun MapController.setHighlightedFeatures(ids: Set<String>, raised: Boolean) = setSelection(ids, raised)

// The layout's controls under the names the list reads them by (the guide's map uses them alike).
internal val FragmentMapWithBottomSheetRecyclerViewBinding.threeDButton get() = zoomOutButton
internal val FragmentMapWithBottomSheetRecyclerViewBinding.layersButton get() = zoomInButton
internal val FragmentMapWithBottomSheetRecyclerViewBinding.compass get() = compassView
internal val FragmentMapWithBottomSheetRecyclerViewBinding.bottomSheetSearch get() = searchSheet
