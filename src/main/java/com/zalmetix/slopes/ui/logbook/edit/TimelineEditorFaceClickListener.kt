package com.zalmetix.slopes.ui.logbook.edit

import android.view.View
import app.dialogs.ButtonItem
import app.ui.util.FocusUtils
import com.zalmetix.slopes.R
import types.ActivityType

/**
 * Clicks in the timeline editor: [kind] 0 is the add button, which offers a new run or lift at the
 * centre; 1 to 3 (a lift, run or climb row) select the clicked row.
 */
class TimelineEditorFaceClickListener(val scrollView: TimelineEditorScrollView, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val resources = scrollView.resources
            FocusUtils.showButtonsBottomSheet(
                scrollView.context,
                ButtonItem(resources.getString(R.string.run), { scrollView.insertNewItem(ActivityType.RUN) }),
                ButtonItem(resources.getString(R.string.lift), { scrollView.insertNewItem(ActivityType.LIFT) }))
        } else {
            scrollView.activateItem(view)
        }
    }
}
