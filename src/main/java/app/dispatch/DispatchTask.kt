/*
 * Runs one posted UI action on a target object, choosing the action and the target's expected type
 * from an integer id; any id other than 4, 5, 2 or 7 does nothing.
 */
package app.dispatch

import android.view.View
import librarymembers.*
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior
import app.epoxy.carousel.NonSnappingCarousel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Runnable that performs one of several posted actions, chosen by [taskId], on [target].
 */
class DispatchTask(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {

	override fun run() {
		// Each branch casts target to the type its id needs, so a mismatched pair throws
		// ClassCastException.
		when (taskId) {
			4 -> {
				val sheetView = target as ResortSearchBottomSheetView
				sheetView.searchEditText.requestFocus()
			}
			5 -> {
				(target as IgnoringBottomSheetBehavior<*>).Q(BottomSheetBehavior.STATE_EXPANDED)
			}
			2 -> {
				(target as CarouselLayoutManager).C0()
			}
			7 -> {
				val carousel = target as NonSnappingCarousel
				val computeHorizontalScrollRange: Int = carousel.computeHorizontalScrollRange()
				// Scrolls by the whole horizontal range toward the start edge, negative in
				// left-to-right layouts; a range of 1200 gives -1200 in LTR and +1200 in RTL.
				carousel.scrollBy(if (carousel.layoutDirection != View.LAYOUT_DIRECTION_RTL) -computeHorizontalScrollRange else computeHorizontalScrollRange, 0)
			}
		}
	}
}
