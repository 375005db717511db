// Material's alert dialog builder under its short name: b_2(context, theme) is a
// MaterialAlertDialogBuilder whose z/v set the title/message, y/w the positive/negative button,
// t/u the items, v_3 the dialog parameters, f() creates the dialog (subclasses may add to it) and
// p() shows it.
@file:Suppress("ClassName", "unused")

package W6

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class b_2(context: Context, overrideThemeResId: Int) : MaterialAlertDialogBuilder(context, overrideThemeResId) {
    /** The dialog parameters (AlertParams) callers set directly; applied by create(). */
    val v_3 = v.f()

    /** create(); the dialog show() displays. */
    open fun f(): AlertDialog {
        if (v_3.w) setMultiChoiceItems(v_3.q, v_3.v, v_3.z)
        return super.create()
    }

    final override fun create(): AlertDialog = f()

    /** show() */
    fun p(): AlertDialog = show()

    /** setTitle */
    fun z(titleId: Int): b_2 = apply { setTitle(titleId) }

    /** setMessage */
    fun v(messageId: Int): b_2 = apply { setMessage(messageId) }

    /** setPositiveButton */
    fun y(textId: Int, listener: DialogInterface.OnClickListener?): b_2 = apply { setPositiveButton(textId, listener) }

    /** setNegativeButton */
    fun w(textId: Int, listener: DialogInterface.OnClickListener?): b_2 = apply { setNegativeButton(textId, listener) }

    /** setItems from an array resource */
    fun t(itemsId: Int, listener: DialogInterface.OnClickListener?): b_2 = apply { setItems(itemsId, listener) }

    /** setItems */
    fun u(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener?): b_2 = apply { setItems(items, listener) }
}
