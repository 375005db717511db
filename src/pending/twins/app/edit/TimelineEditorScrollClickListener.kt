/*
 * Handles clicks for the timeline scroll view. Action 0 opens a bottom sheet of two
 * ScrollMenuAction buttons, and any other action forwards the clicked view to onItemViewClick.
 */
package app.edit

import android.view.View
import app.dialogs.ButtonItem
import app.ui.util.FocusUtils
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView

class TimelineEditorScrollClickListener(
  val view: TimelineEditorScrollView,
  val action: Int
) : View.OnClickListener {

  override fun onClick(clickedView: View) {
    when (action) {
      0 -> {
        // Offer the two scroll view actions in a bottom sheet
        val context = view.context
        // The first button carries code 1 and the second carries code 0.
        FocusUtils.showButtonsBottomSheet(
          context,
          ButtonItem(view.resources.getString(2132019407), ScrollMenuAction(view, 1)),
          ButtonItem(view.resources.getString(2132019406), ScrollMenuAction(view, 0))
        )
      }
      else -> view.onItemViewClick(clickedView)
    }
  }
}
