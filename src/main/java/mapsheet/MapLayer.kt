package mapsheet

import app.map.MapSheetController
import app.map3.MapController
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding

/**
 * The library list's map side: the list sheet over [binding] ([MapSheetController], peeking
 * [peekHeight] of the screen), whose moves keep the map of [mapController] clear of it while no
 * item is selected ([hasSelection]: the item's own sheet sets the inset then).
 */
class MapLayer(
    binding: FragmentMapWithBottomSheetRecyclerViewBinding,
    peekHeight: Float,
    private val mapController: () -> MapController?,
    private val hasSelection: () -> Boolean,
) {
    val sheet = MapSheetController(binding, peekHeight,
        { inset -> if (!hasSelection()) mapController()?.setInset(inset, true) },
        { inset, _ -> if (!hasSelection()) mapController()?.setInset(inset, true) })

    fun fullSetup() {
        sheet.setUp()
        sheet.applyInitialState()
    }

    fun tearDown() = sheet.tearDown()

    fun setSupports3D(supports: Boolean) = sheet.setSupports3D(supports)

    /** The library items [ids] are drawn highlighted on the map. */
    fun setHighlightedFeatures(ids: Set<String>) {
        mapController()?.setSelection(ids, true)
    }

    /** While an item's details show, the list sheet hides. */
    fun setDetailsVisible(visible: Boolean) = sheet.setFrameVisible(!visible)
}
