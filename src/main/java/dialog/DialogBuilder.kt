// The app's alert dialog builder with its buttons set by the names the support chat's web client calls.
package dialog

import android.content.Context
import android.content.DialogInterface

open class DialogBuilder(context: Context) : dialogs.AlertDialogBuilder(context) {
    fun positiveButton(textId: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(textId, listener)

    fun negativeButton(textId: Int, listener: DialogInterface.OnClickListener?) = setNegativeButton(textId, listener)
}
