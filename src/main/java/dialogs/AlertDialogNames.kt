package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert-dialog builder: Material's, in the given theme (0 = the context's dialog theme). */
open class AlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    MaterialAlertDialogBuilder(context, themeResId)

/** A builder in [themeResId] with the title [titleRes] and the message [messageRes] set. */
fun alertDialogBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
    AlertDialogBuilder(context, themeResId).apply {
        setTitle(titleRes)
        setMessage(messageRes)
    }

/** A builder with a title and a message (as [alertDialogBuilder]). */
fun createAlertDialogBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
    alertDialogBuilder(context, themeResId, titleRes, messageRes)
