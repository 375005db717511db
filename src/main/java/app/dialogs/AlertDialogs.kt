package app.dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Alert dialogs of the app's look (app.display.BaseFragment's error dialog). */
object AlertDialogs {
    /**
     * A dialog builder in the theme overlay [themeResId] (0: the theme's dialog style) with the
     * title [titleRes], or no title for 0.
     */
    @JvmStatic
    fun builder(context: Context, titleRes: Int, themeResId: Int): MaterialAlertDialogBuilder =
        MaterialAlertDialogBuilder(context, themeResId).apply {
            if (titleRes != 0) setTitle(titleRes)
        }
}

/** A dialog builder in the theme overlay [themeResId] (0: the theme's) with the title [titleRes] and the message [messageRes]. */
fun Context.buildAlertDialog(themeResId: Int, titleRes: Int, messageRes: Int): MaterialAlertDialogBuilder =
    AlertDialogs.builder(this, titleRes, themeResId).setMessage(messageRes)
