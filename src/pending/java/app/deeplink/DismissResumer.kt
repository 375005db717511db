package app.deeplink

import android.content.DialogInterface
import app.coroutines.PendingContinuation
import kotlin.jvm.internal.Ref

class DismissResumer(
    val continuation: PendingContinuation,
    val result: Ref.ObjectRef<Any?>,
) : DialogInterface.OnDismissListener {
    /**
     * Resumes with whatever result holds when the dialog closes. Callers must set it before
     * calling dismiss.
     */
    override fun onDismiss(di: DialogInterface) {
        continuation.resumeWith(result.element)
    }
}
