/*
 * Recomputes map padding before a draw when the controller's current view is the anchor, the sheet
 * is expanded, and the anchor's top has moved from the controller's saved top.
 */
package app.library

import librarymembers.*
import android.view.ViewTreeObserver
import app.radar.SensorHeadingView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetPreDrawListener(
    val controller: BottomSheetController,
    val anchorView: SensorHeadingView,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val currentView = controller.currentView
        if (currentView == anchorView) {
            val behavior = controller.sheetBehavior
            // A null behavior or any other sheet state skips the update, so padding follows the
            // anchor only while expanded.
            if (behavior != null && behavior.P == BottomSheetBehavior.STATE_EXPANDED && anchorView.top != controller.savedTop) {
                controller.updateMapPadding(anchorView)
            }
        }
        // Returning true lets the current draw pass go ahead whether or not padding changed.
        return true
    }
}
