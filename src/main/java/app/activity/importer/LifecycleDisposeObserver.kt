/*
 * Watches a lifecycle owner and, when it is destroyed, invokes the callback with the stored value
 * and dismisses the dialog held in the shared reference, if any.
 */
package app.activity.importer

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

public class LifecycleDisposeObserver(
    public val arg1: (Any?) -> Unit,
    public val arg2: Any?,
    public val arg3: Ref.ObjectRef<Any?>,
) : LifecycleEventObserver {
    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event is ignored, and the reference is read only now, so a dialog stored
        // after registration is still dismissed.
        if (event == Lifecycle.Event.ON_DESTROY) {
            arg1.invoke(arg2)
            (arg3.element as Dialog?)?.dismiss()
        }
    }
}
