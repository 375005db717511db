package app.deeplink

import com.zalmetix.slopes.MainActivity
import app.util4.AppLog
import app.cancel.OneArgFunction
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import kotlin.Unit

class JoinFailureHandler(
    val progress: Snackbar?,
    val activity: MainActivity,
    val host: RecordFabController,
    val groupName: String,
    val kind: Int,
) : OneArgFunction {
    /**
     * p1 must be a non-null Throwable. Both kinds dismiss the progress snackbar if present (a
     * manual dismiss) and show a
     * snackbar. They differ only in the text logged with the report.
     */
    override fun invoke(p1: Any?): Any {
        val throwable = p1 as Throwable
        when (kind) {
            0 -> {
                progress?.dismiss()
                // Falls back to a string resource when the throwable has no localized message.
                val message = throwable.localizedMessage ?: activity.getString(R.string.fallback_unknown)
                host.showSnackbarText(message)
                AppLog.log.report(throwable, "Failed to join family: $groupName")
            }
            else -> {
                progress?.dismiss()
                val message = throwable.localizedMessage ?: activity.getString(R.string.fallback_unknown)
                host.showSnackbarText(message)
                AppLog.log.report(throwable, "Failed to resolve group: $groupName")
            }
        }
        return Unit
    }
}
