/*
 * Builds the record screen's dialog through the superclass and ties it to the fragment's
 * lifecycle. An observer dismisses the dialog when the fragment is destroyed.
 */
package app.dialogs

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.recording2.DismissListener
import com.zalmetix.slopes.ui.record.RecordFragment
import W6.b_2
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog

class RecordDialog(context: Context, val fragment: RecordFragment) :
    b_2(context, 0) {
    /** The owner whose lifecycle the dialog's observer follows. */
    val lifecycleOwner: LifecycleOwner get() = fragment

    override fun f(): AlertDialog {
        val dlg = super.f()

        // One shared flag object, so the observer's setting of closing before its dismiss is
        // visible to the dismiss listener.
        val closing = Ref.BooleanRef()
        val observer = DialogLifecycleObserver(dlg, closing, this)
        fragment.lifecycle.addObserver(observer)
        // The listener receives the same observer and flag that were registered above.
        dlg.setOnDismissListener(DismissListener(this, observer, closing))
        return dlg
    }
}
