package listeners

import android.view.View
import android.view.ViewGroup
import app.bridge2.ViewModelUtils.withState
import app.profile.ResortSearchPresenter
import blocks.InfoSheetStateBlock
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The resort search's sheet callback ([kind] 2), on both its search sheet and its info sheet: a
 * hidden info sheet leaves the screen and gives the search sheet back its saved state; a hidden
 * search sheet takes the keyboard down; an expanded search sheet is measured again. What the
 * presenter's showInfoSheet left on a hiding sheet's tag (a selection or a sheet view) is shown
 * once the sheet is hidden.
 */
class SheetStateCallback(
    private val kind: Int,
    private val presenter: ResortSearchPresenter,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val isInfoSheet = bottomSheet !== presenter.host?.getBottomSheet()
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> if (isInfoSheet) {
                val next = bottomSheet.tag?.takeIf { it != "info-bottom-sheet" }
                (bottomSheet.parent as? ViewGroup)?.removeView(bottomSheet)
                if (next != null) presenter.showInfoSheet(next) else presenter.restoreSheetState()
            } else {
                presenter.hideKeyboard()
                val content = bottomSheet.tag
                if (content != null) {
                    bottomSheet.tag = null
                    withState(presenter.viewModel, InfoSheetStateBlock(11, presenter, content))
                }
            }
            BottomSheetBehavior.STATE_EXPANDED -> if (!isInfoSheet) {
                presenter.sheetReady = true
                presenter.updateSheetHeight()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
