package app.export

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.logging.AppLog
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import java.io.File

/**
 * What every exporter ExporterFactory hands out shares: the activity and action queries it reads
 * from, [export] that writes one activity's file and returns its shareable Uri with the format
 * written, and the export folder the files go to. (The exporter side of the merged
 * app.view.ComponentHost, whose shareExportFile this is.)
 */
abstract class FileExporter(
    @JvmField protected val activityQueries: ActivityQueries,
    @JvmField protected val actionQueries: ActionQueries,
) {

    /** Throws when no single activity has [activityId] or its file cannot be written. */
    abstract fun export(context: Context, activityId: String): Pair<Uri, ExportFormat>

    companion object {
        /**
         * Creates an export file in the "Export" directory of the external files dir, lets the
         * media scanner pick it up and returns a FileProvider Uri for it.
         */
        @JvmStatic
        fun shareExportFile(context: Context, createExportFile: (File) -> File): Uri {
            AppLog.log.info("External storage state: " + Environment.getExternalStorageState())
            val directory = File(context.getExternalFilesDir(null), "Export")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val exportFile = createExportFile(directory)
            MediaScannerConnection.scanFile(context, arrayOf(exportFile.absolutePath), null, null)
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, "com.zalmetix.slopes.fileprovider", exportFile)
        }
    }
}

/** The exporters' factory under the name its users inject it by. */
typealias FileExporterFactory = ExporterFactory
