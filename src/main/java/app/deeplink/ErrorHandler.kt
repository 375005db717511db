/*
 * Handles the result of a request, with kind choosing how p1 is read. Every branch first dismisses
 * the optional progress snackbar, so one indefinite snackbar can be shared by a success handler
 * and a failure handler. Failure kinds cast p1 to Throwable, show its localized message or the
 * generic error text, and log it with subject. Kind 1 takes an EventDetail, and kind 4 ignores p1
 * and opens the summary for subject. The return value is always Unit.
 */
package app.deeplink

import app.activity.ApiException
import app.activity.DetailedError
import app.log.AppLog
import app.tasks.HostTask
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import com.zalmetix.slopes.vo.EventDetail

/** Dismisses the progress snackbar, then handles the result or logs the failure for [subject]. */
class ErrorHandler(
    val progress: Snackbar?,
    val host: RouteHost,
    val subject: String,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val e = p1 as Throwable
                progress?.dismiss()
                // When the exception has no localized message and the host has no activity, msg
                // stays null and no snackbar appears, but the failure is still logged.
                val msg = e.localizedMessage ?: host.activity?.getString(R.string.generic_error)
                msg?.let { host.showSnackbarText(it) }
                AppLog.log.d(e, "Failed to load trip: $subject")
            }

            1 -> {
                p1 as EventDetail
                progress?.dismiss()
                host.showSnackbar(R.string.event_failed_join, Snackbar.LENGTH_SHORT)
                host.mainHandler.post(ShowDialogRunnable(host, subject, 0))
            }

            2 -> {
                val e = p1 as Throwable
                progress?.dismiss()
                // Only an ApiException that is also a DetailedError with null or empty details
                // goes, with its message, to HostTask kind 18 through B_2.x on Dispatchers.Main.
                // Any other error falls through to the snackbar and the log.
                if (e is ApiException && e is DetailedError && e.details.isNullOrEmpty()) {
                    val message = e.message ?: ""
                    app.startup.B_2.x(host, Dispatchers.Main, null, HostTask(host, message, null, 18), 2)
                } else {
                    val msg = e.localizedMessage ?: host.activity?.getString(R.string.generic_error)
                    msg?.let { host.showSnackbarText(it) }
                    AppLog.log.d(e, "Failed to join event: $subject")
                }
            }

            3 -> {
                val e = p1 as Throwable
                progress?.dismiss()
                val msg = e.localizedMessage ?: host.activity?.getString(R.string.generic_error)
                msg?.let { host.showSnackbarText(it) }
                AppLog.log.d(e, "Failed to leave event: $subject")
            }

            4 -> {
                progress?.dismiss()
                host.navigateWithDirections(R.id.main_navigation, NavToSummaryAction(arrayOf(subject)), R.id.summaryFragment, false)
            }

            else -> {
                val e = p1 as Throwable
                progress?.dismiss()
                val msg = e.localizedMessage ?: host.activity?.getString(R.string.generic_error)
                msg?.let { host.showSnackbarText(it) }
                AppLog.log.d(e, "Failed to load activity: $subject")
            }
        }
        return Unit
    }
}
