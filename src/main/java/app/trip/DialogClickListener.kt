package app.trip

import android.app.Dialog
import android.view.View
import app.dialogs.ButtonItem

/**
 * Click listener of the buttons sheets' buttons, chosen by [kind]: kind 1 (FocusUtils'
 * showButtonsBottomSheet) closes the sheet and runs the tapped [ButtonItem]'s action.
 */
class DialogClickListener(val kind: Int, val dialog: Dialog, val item: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                dialog.dismiss()
                (item as ButtonItem).action()
            }
            else -> throw IllegalArgumentException("DialogClickListener has no kind $kind")
        }
    }
}
