package app.export

import android.content.Context
import android.net.Uri
import app.activity.getOrCreateFile
import app.db.Activity2
import app.db.ActivityDatabase
import app.db.ActionQueries
import app.view.ComponentHost

class BackupFileProvider(database: ActivityDatabase, settings: ActionQueries) : ComponentHost(database, settings) {

    /**
     * Shares the activity's stored backup file as-is in the Slopes format. This throws if no
     * single activity matches the id, or if the file cannot be obtained.
     */
    override fun export(context: Context, activityId: String): Pair<Uri, ExportFormat?> {
        val file = getOrCreateFile((database as ActivityDatabase).selectById(activityId).executeAsOne() as Activity2, context, false)
            ?: throw NullPointerException("Backup file missing")

        val uri = shareExportFile(context, LambdaFunction(2, file))
        val type = ExportFormat.SLOPES
        return Pair(uri, type)
    }
}
