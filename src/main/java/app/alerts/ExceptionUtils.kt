package app.alerts

import android.content.Context
import dialogs.AlertDialogBuilder
import dialogs.alertDialogBuilder

/** Alert dialogs of the premium sheet. */
object ExceptionUtils {
    /** A builder in [themeResId] (0: the context's dialog theme) with [titleRes] and [messageRes] set. */
    @JvmStatic
    fun createAlertBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
        alertDialogBuilder(context, themeResId, titleRes, messageRes)
}
