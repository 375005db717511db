/*
 * Callback for a troubleshooting fragment, where kind selects the handler: 0 logs a
 * log-aggregation failure and shows a snackbar, and any other kind shares the resulting file as
 * plain text.
 */
package account.state

import androidx.core.content.FileProvider
import app.log.Logger3
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.io.File

class TroubleshootingLambda(
    private val fragment: TroubleshootingFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val e = value as Throwable
                Logger3.log(e, "Failed to aggregate logs")
                fragment.showSnackbar(2132017735, 0)
            }
            else -> {
                val file = value as File
                val context = fragment.getContext()
                // Skipped when the fragment has no context, so a detached fragment shares nothing.
                if (context != null) {
                    val uri = FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", file)
                    fragment.shareDirector.shareFile(context, uri, "text/plain", null)
                }
            }
        }
    }
}
