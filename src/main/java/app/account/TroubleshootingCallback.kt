/*
 * One callback type serves both outcomes of log aggregation, with kind fixed when it is built.
 */
package app.account

import androidx.core.content.FileProvider
import android.widget.Toast
import app.cancel.OneArgFunction
import app.logging.Logger
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.io.File

// Kind 0 handles a failed log aggregation; any other kind shares the aggregated log file.
class TroubleshootingCallback(
        private val fragment: TroubleshootingFragment,
        private val kind: Int
) : OneArgFunction {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 callback is given anything but a
                // Throwable.
                val error = value as Throwable
                Logger.error(error, "Failed to aggregate logs")
                fragment.showToast(R.string.logs_collect_failed, Toast.LENGTH_SHORT)
            }
            else -> {
                val file = value as File
                // Without an attached context nothing is shared; invoke still returns Unit on
                // every path.
                val androidContext = fragment.context ?: return Unit
                val uri = FileProvider.getUriForFile(androidContext, "com.zalmetix.slopes.fileprovider", file)
                fragment.shareHelper.shareFile(androidContext, uri, "text/plain", null)
            }
        }
        return Unit
    }
}
