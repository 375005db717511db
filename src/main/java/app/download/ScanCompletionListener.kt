package app.download

import android.media.MediaScannerConnection
import android.net.Uri
import app.logging.AppLog
import beacon.DebugConfig

/**
 * Listener for MediaScanner completion.
 * Logs when media scanning is complete.
 */
class ScanCompletionListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        val message = "Media scanner completed for: $path"
        // A failing logging check counts as disabled, so this callback never throws and just skips
        // the log.
        val loggingEnabled = try {
            DebugConfig.isLoggingEnabled()
        } catch (ignored: Exception) {
            false
        }
        if (loggingEnabled) {
            AppLog.tag("DownloadHandler")
            AppLog.d(message)
        }
    }
}
