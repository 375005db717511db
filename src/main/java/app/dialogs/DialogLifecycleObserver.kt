package app.dialogs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog

/**
 * Dismisses [dialog] when the fragment's lifecycle is destroyed, flagging [closing] first,
 * and then stops observing that lifecycle.
 */
class DialogLifecycleObserver(
    private val dialog: AlertDialog,
    private val closing: Ref.BooleanRef,
    private val builder: RecordDialog,
) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        if (dialog.isShowing) {
            // Set before dismiss so the dismiss listener, which shares this ref, can tell this
            // close apart.
            closing.element = true
            dialog.dismiss()
        }
        // Unregisters even when the dialog was already hidden.
        builder.fragment.lifecycle.removeObserver(this)
    }
}
