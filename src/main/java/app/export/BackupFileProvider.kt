/*
 * Shares an activity's stored backup file as it is: the activity row is looked up, its stored file
 * is copied into the export directory under the same name, and the result is reported as the
 * SLOPES format.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.db.ActionQueries
import app.db.ActivityQueries2
import java.io.File

class BackupFileProvider(database: ActivityQueries2, settings: ActionQueries) : FileExporter(database, settings) {

    override fun export(context: Context, activityId: String): Pair<Uri, ExportFormat> {
        // executeAsOne needs exactly one row for the id, and a missing stored file ends the export
        // with a NullPointerException.
        val file = activityQueries.selectById(activityId).executeAsOne().storedFile(context)
            ?: throw NullPointerException("Backup file missing")

        // overwrite = true replaces a copy left in the export directory by an earlier export.
        val uri = shareExportFile(context) { exportDir -> File(exportDir, file.name).also { file.copyTo(it, overwrite = true) } }
        val type = ExportFormat.SLOPES
        return Pair(uri, type)
    }
}
