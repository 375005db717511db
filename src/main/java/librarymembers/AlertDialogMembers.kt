package librarymembers

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/*
 * AlertDialog.Builder members under the short names the screens' dialogs call them by.
 */

/** The positive button: [textRes], running [listener] (null: it only dismisses). */
fun AlertDialog.Builder.y(textRes: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setPositiveButton(textRes, listener)

/** The negative button: [textRes], running [listener] (null: it only dismisses). */
fun AlertDialog.Builder.w(textRes: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setNegativeButton(textRes, listener)

/** The items of the array resource [itemsRes] as the dialog's list; a tap goes to [listener]. */
fun AlertDialog.Builder.t(itemsRes: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setItems(itemsRes, listener)

/** [items] as the dialog's list; a tap goes to [listener]. */
fun AlertDialog.Builder.u(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setItems(items, listener)

/** The dialog built from this builder (not shown yet). */
fun AlertDialog.Builder.f(): AlertDialog = create()
