// Material's alert dialog builder under the short name G6.b_2: b_2(context, theme) is a
// MaterialAlertDialogBuilder whose D/z set the title/message, C/A the positive/negative button and
// f() creates the dialog. setTitle/setMessage keep the builder's type so the chain goes on.
@file:Suppress("ClassName", "unused")

package G6

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class b_2(context: Context, overrideThemeResId: Int) : MaterialAlertDialogBuilder(context, overrideThemeResId) {
    /** create() */
    fun f(): AlertDialog = create()

    /** setTitle */
    fun D(titleId: Int): b_2 = setTitle(titleId)

    /** setMessage */
    fun z(messageId: Int): b_2 = setMessage(messageId)

    /** setPositiveButton */
    fun C(textId: Int, listener: DialogInterface.OnClickListener?): b_2 = apply { setPositiveButton(textId, listener) }

    /** setNegativeButton */
    fun A(textId: Int, listener: DialogInterface.OnClickListener?): b_2 = apply { setNegativeButton(textId, listener) }

    override fun setTitle(titleId: Int): b_2 = apply { super.setTitle(titleId) }

    override fun setMessage(messageId: Int): b_2 = apply { super.setMessage(messageId) }
}
