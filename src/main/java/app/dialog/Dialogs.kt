package app.dialog

import android.content.Context

/** The app's alert dialogs as the settings screens open them. */
object Dialogs {
    /** A builder in [themeResId] (0: the context's dialog theme) titled [titleRes]. */
    @JvmStatic
    fun builder(context: Context, themeResId: Int, titleRes: Int): AlertDialogBuilder =
        AlertDialogBuilder(context, themeResId).apply { setTitle(titleRes) }
}
