/*
 * Locks the SOS bottom sheet in place once its dialog is shown, by finding the Material sheet
 * container and turning off dragging so it cannot be swiped closed.
 */
package app.sos.ui

import android.content.DialogInterface
import android.view.View
import com.zalmetix.slopes.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SosDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.isDraggable = false
        }
    }
}
