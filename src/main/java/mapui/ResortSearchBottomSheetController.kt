package mapui

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding

/**
 * The resort search sheet over a trip's map (UpcomingTripFragment): the list sheet half-expands
 * to [peekRatio] and opens fully while a search runs. The map takes touches only while the sheet
 * is not expanded ([setMapEnabled]); the screen's save action shows only while it is collapsed
 * ([setEnableVisible]).
 */
class ResortSearchBottomSheetController(
    private val fragment: Fragment,
    private val peekRatio: Float,
    private val setMapEnabled: (Boolean) -> Unit,
    private val setEnableVisible: (Boolean) -> Unit,
) {
    private var behavior: BottomSheetBehavior<View>? = null

    /** True while the map is shown in 3D (MapControls reports it). */
    var supports3D = false
        private set

    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            setMapEnabled(newState != BottomSheetBehavior.STATE_EXPANDED)
            setEnableVisible(newState == BottomSheetBehavior.STATE_COLLAPSED)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** Takes over the screen's sheet; call once its view exists. */
    fun setUp() {
        val binding = FragmentMapWithBottomSheetRecyclerViewBinding.bind(fragment.requireView())
        // As MapSheetController, the bottom button stays hidden (the trip's MapControls hand its visibility to setFrameVisible).
        binding.zoomInButton.visibility = View.GONE
        val sheet = binding.sheetRecyclerView
        behavior = BottomSheetBehavior.from<View>(sheet).also {
            it.halfExpandedRatio = peekRatio
            it.addBottomSheetCallback(callback)
        }
    }

    /** A search opens the sheet fully; ending it leaves the sheet where it is. */
    fun setSearchActive(active: Boolean) {
        if (active) behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapse() {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setSupports3D(supports: Boolean) {
        supports3D = supports
    }

    /** Shows the sheet collapsed, or hides it so the map is seen alone. */
    fun setFrameVisible(visible: Boolean) {
        val behavior = behavior ?: return
        behavior.isHideable = !visible
        behavior.state = if (visible) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
    }

    fun onDestroyView() {
        behavior?.removeBottomSheetCallback(callback)
        behavior = null
    }
}
