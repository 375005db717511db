package dialogs

import alerts.DialogParams
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert-dialog builder: Material's, in the given theme (0 = the context's dialog theme). */
open class AlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    MaterialAlertDialogBuilder(context, themeResId) {
    /** The dialog's contents: a field set here is set on this builder. */
    val params: DialogParams by lazy { DialogParams(this) }
}

/**
 * The builder of the record screen's location permission dialogs, over [fragment]'s screen (in
 * the context's dialog theme).
 */
class PermissionDialogBuilder(context: Context, @Suppress("unused") val fragment: Fragment) : AlertDialogBuilder(context)

/** A builder in [themeResId] with the title [titleRes] and the message [messageRes] set. */
fun alertDialogBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
    AlertDialogBuilder(context, themeResId).apply {
        setTitle(titleRes)
        setMessage(messageRes)
    }

/** A builder with a title and a message (as [alertDialogBuilder]). */
fun createAlertDialogBuilder(context: Context, themeResId: Int, titleRes: Int, messageRes: Int): AlertDialogBuilder =
    alertDialogBuilder(context, themeResId, titleRes, messageRes)
