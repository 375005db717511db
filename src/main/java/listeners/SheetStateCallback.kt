package listeners

import android.view.View
import android.view.ViewGroup
import app.profile.ResortSearchPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The resort search's sheet callback ([kind] 2), on both its search sheet and its info sheet: a
 * hidden info sheet leaves the screen and gives the search sheet back its saved state; a hidden
 * search sheet takes the keyboard down; an expanded search sheet is measured again.
 */
class SheetStateCallback(
    private val kind: Int,
    private val presenter: ResortSearchPresenter,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val isInfoSheet = bottomSheet !== presenter.host?.getBottomSheet()
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> if (isInfoSheet) {
                (bottomSheet.parent as? ViewGroup)?.removeView(bottomSheet)
                presenter.restoreSheetState()
            } else {
                presenter.hideKeyboard()
            }
            BottomSheetBehavior.STATE_EXPANDED -> if (!isInfoSheet) {
                presenter.sheetReady = true
                presenter.updateSheetHeight()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
