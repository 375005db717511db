/*
 * Resumes the waiting continuation with whatever choice the shared reference holds at dismissal,
 * so that choice must be set before the dialog closes.
 */
package app.deeplink

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class DismissResumer(
    val continuation: Continuation<SignInChoice>,
    val result: Ref.ObjectRef<SignInChoice>,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        continuation.resume(result.element)
    }
}
