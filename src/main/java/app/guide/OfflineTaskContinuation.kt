/*
 * Exports the given items through the exporter and shares the resulting URI with the item model's
 * MIME type; on failure it logs, shows a short error toast and returns without sharing.
 */
package app.guide

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.export.ExportFile
import app.export.ItemModel
import app.log.AppLog
import app.media.ShareHelper
import app.recording.RegistryHelper
import com.zalmetix.slopes.R
import kotlin.coroutines.cancellation.CancellationException

// The library export's suspend step.

internal suspend fun exportItems(fragment: Fragment, exporter: RegistryHelper, formatAndCount: ExportFile, result: ItemModel, progressReporter: ShareHelper) {
    val context = fragment.requireContext()
    val uri = try {
        exporter.export(context, formatAndCount, result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.error(e, "Failed to export library items")
        Toast.makeText(context, R.string.error_exporting_items_message, Toast.LENGTH_SHORT).show()
        return
    }
    progressReporter.shareFile(context, uri, result.getMimeType(), null)
}
