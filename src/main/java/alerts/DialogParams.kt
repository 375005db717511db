// The contents of an alert dialog being built (AlertDialog.Builder's own parameters) under the
// name the code casts a builder's params to: setting a field sets it on the builder.
package alerts

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogParams(private val builder: AlertDialog.Builder) {
    var title: CharSequence? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var message: CharSequence? = null
        set(value) {
            field = value
            builder.setMessage(value)
        }

    /** The positive button's text; the button shows once it has one. */
    var positiveText: CharSequence? = null
        set(value) {
            field = value
            builder.setPositiveButton(value, positiveListener)
        }

    /** What a tap on the positive button runs (null: it only dismisses). */
    var positiveListener: DialogInterface.OnClickListener? = null
        set(value) {
            field = value
            if (positiveText != null) builder.setPositiveButton(positiveText, value)
        }

    var positiveButtonText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }

    var positiveButtonListener: DialogInterface.OnClickListener?
        get() = positiveListener
        set(value) { positiveListener = value }

    /** What runs when the dialog is cancelled (back, or a tap outside). */
    var onCancelListener: DialogInterface.OnCancelListener? = null
        set(value) {
            field = value
            builder.setOnCancelListener(value)
        }

    /** A custom view shown in the dialog's body. */
    var view: android.view.View? = null
        set(value) {
            field = value
            builder.setView(value)
        }

    /** A layout shown in the dialog's body (0: none). */
    var viewLayoutResId: Int = 0
        set(value) {
            field = value
            if (value != 0) builder.setView(value)
        }
}
