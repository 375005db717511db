package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import app.dialogs.ButtonItem
import app.edit.TimelineScrollAction
import app.ui.util.FocusUtils
import com.zalmetix.slopes.R

/**
 * Clicks in the timeline editor: [kind] 0 is the add button, which offers a new run or lift at the
 * centre; 1 to 3 (a lift, run or climb row)
 * select the clicked row.
 */
class TimelineEditorFaceClickListener(val scrollView: TimelineEditorScrollView, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val resources = scrollView.resources
            FocusUtils.showButtonsBottomSheet(
                scrollView.context,
                ButtonItem(resources.getString(R.string.run), { TimelineScrollAction(scrollView, 1).invoke() }),
                ButtonItem(resources.getString(R.string.lift), { TimelineScrollAction(scrollView, 0).invoke() }))
        } else {
            scrollView.activateItem(view)
        }
    }
}
