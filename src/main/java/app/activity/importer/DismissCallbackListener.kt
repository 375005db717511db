/*
 * Passes the shared reference's current contents to the callback when the dialog is dismissed;
 * both branches of the type switch do the same thing.
 */
package app.activity.importer

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

public class DismissCallbackListener(
    public val arg1: (Any?) -> Unit,
    public val arg2: Ref.ObjectRef<Any?>,
    public val type: Int,
) : DialogInterface.OnDismissListener {
    public override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                // The reference is read at dismiss time, so it holds whatever a click listener
                // stored before, or its initial value if nothing was clicked.
                val arg = arg2.element
                arg1.invoke(arg)
            }
            else -> {
                val arg = arg2.element
                arg1.invoke(arg)
            }
        }
    }
}
