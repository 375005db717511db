package app.tasks

import app.deeplink.RouteHost
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body run on the host (the navigator), launched through app.startup.B_2.x; [kind]
 * picks the body. Kind 18: a join that the server refused with a plain message (an API error
 * without details) shows that message in a dialog over the host's activity; with no activity
 * nothing is shown. [continuation] is the launcher's slot and is not read.
 */
class HostTask(
    val host: RouteHost,
    val message: String,
    val continuation: Continuation<*>?,
    val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        when (kind) {
            18 -> {
                val activity = host.activity ?: return Unit
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.event_failed_join)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            else -> throw IllegalArgumentException("HostTask has no kind $kind")
        }
        return Unit
    }
}
