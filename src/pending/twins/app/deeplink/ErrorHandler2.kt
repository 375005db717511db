/*
 * Reports a failed family or group action: both modes close the dialog if there is one and show
 * the error on the HomeScreen. Mode 0 logs a join failure and any other mode logs a group-resolve
 * failure, each including callback.
 */
package app.deeplink

import com.zalmetix.slopes.MainActivity
import hud.StatusDialog
import logging.Logger

class ErrorHandler2(
    val owner: StatusDialog?,
    val target: MainActivity,
    val receiver: HomeScreen,
    val callback: String,
    val mode: Int
) : (Throwable) -> Unit {
    override operator fun invoke(p1: Throwable) {
        when (mode) {
            0 -> {
                owner?.finish(3)
                // Uses the fixed string resource when the throwable has no localized message.
                receiver.showError(p1.localizedMessage ?: target.getString(2132017672))
                Logger.error(p1, "Failed to join family: $callback")
            }
            else -> {
                owner?.finish(3)
                receiver.showError(p1.localizedMessage ?: target.getString(2132017672))
                Logger.error(p1, "Failed to resolve group: $callback")
            }
        }
    }
}
