/*
 * Reacts to a dialog dismissal in one of three ways chosen by kind: passing a captured cancel flag
 * to a callback, clearing a fragment's dialog reference, or handing an observer to the host
 * lifecycle's b. primary and secondary are cast again on each dismissal, so they must match the
 * kind.
 */
package app.recording2

import android.content.DialogInterface
import app.dialogs.DialogHost
import app.dialogs.DialogObserver
import app.display.BaseEpoxyFragment
import kotlin.jvm.internal.Ref

class DismissListener(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                val callback = primary as Function1<Boolean?, Unit?>
                val isCanceled = secondary as Ref.BooleanRef
                callback.invoke(isCanceled.element)
            }
            1 -> {
                val fragment = primary as BaseEpoxyFragment
                // The identity check stops an older dialog from clearing a newer one that has
                // replaced it.
                if (fragment.dialog === secondary) {
                    fragment.dialog = null
                }
            }
            else -> {
                val host = primary as DialogHost
                val observer = secondary as DialogObserver
                host.lifecycleOwner.lifecycle.b(observer)
            }
        }
    }

    constructor(host: DialogHost, observer: DialogObserver, ref: Ref.BooleanRef) : this(2, host, observer)
}
