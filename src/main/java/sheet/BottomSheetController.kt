package sheet

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding

/**
 * The list sheet over a map screen (the logbook's): drives the sheet's BottomSheetBehavior, reports
 * its settled states to the screen, and tells the map host whether the map currently takes
 * vertical swipes (3D tilt).
 */
class BottomSheetController(
    private val binding: FragmentMapWithBottomSheetRecyclerViewBinding,
    halfExpandedRatio: Float,
    hasFab: Boolean,
    private val onCollapsed: () -> Unit,
    private val onStateChanged: (Int) -> Unit,
    private val onExpanded: () -> Unit,
) {
    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.sheetRecyclerView)

    /** True while the map is shown in 3D; the map host reads it before handling a vertical swipe. */
    var supports3D: Boolean = false
        private set

    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            onStateChanged(newState)
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> onCollapsed()
                BottomSheetBehavior.STATE_EXPANDED -> onExpanded()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    init {
        behavior.halfExpandedRatio = halfExpandedRatio
        // As MapSheetController: without a FAB the locate button is hidden, and the bottom button, which this
        // screen hands no map controls, too.
        if (!hasFab) binding.locateButton.visibility = View.GONE
        binding.zoomInButton.visibility = View.GONE
    }

    val isHidden: Boolean
        get() = behavior.state == BottomSheetBehavior.STATE_HIDDEN

    fun createCallbacks() {
        behavior.addBottomSheetCallback(callback)
    }

    /** An expanded sheet reaches the top of the screen: its list starts below the status bar. */
    fun setupHeaderInsets() {
        val list = binding.sheetRecyclerView
        val basePadding = list.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(list) { view, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, basePadding + top, view.paddingRight, view.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(list)
    }

    fun setSupports3D(supports: Boolean) {
        supports3D = supports
    }

    fun destroy() {
        behavior.removeBottomSheetCallback(callback)
        ViewCompat.setOnApplyWindowInsetsListener(binding.sheetRecyclerView, null)
    }
}
