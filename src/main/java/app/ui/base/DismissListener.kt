/*
 * Clears the fragment's currentDialog on dismiss, but only while it still refers to the dialog
 * this listener was made for.
 */
package app.ui.base

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DismissListener(
    private val fragment: BaseGridFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (fragment.currentDialog === dialog) {
            fragment.currentDialog = null
        }
    }
}
