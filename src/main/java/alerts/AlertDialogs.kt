/*
 * Both methods pass their four arguments unchanged, in the same order, to
 * dialogs.alertDialogBuilder, so either name gives the same builder.
 */
package alerts

import android.content.Context
import dialogs.AlertDialogBuilder
import dialogs.alertDialogBuilder

/** Alert-dialog builders with a title and a message (as dialogs.alertDialogBuilder). */
object AlertDialogs {
    @JvmStatic
    fun createBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
        alertDialogBuilder(context, themeResId, titleRes, messageRes)

    /**
     * Same call as createBuilder; only the name differs for its callers.
     */
    @JvmStatic
    fun builder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
        alertDialogBuilder(context, themeResId, titleRes, messageRes)
}
