/*
 * Resolves a backup for an activity id: it finds the activity's local file and wraps it in an
 * export Uri that is always paired with the SLOPES format.
 */
package app.backup2

import android.content.Context
import android.net.Uri
import app.activity2.getLocalFile
import app.activity3.ActivityQueries
import app.activity3.DispatchingFunction
import app.core.BaseHost

class BackupUriProvider(
    first: Any?,
    second: Any?,
) : BaseHost(first, second) {

    override fun resolvePair(context: Context?, activityId: String): Pair<Uri, ExportFormat>? {
        // Throws NullPointerException, not returning null, when the activity has no local file.
        val file = (source as ActivityQueries).activityById(activityId).result().getLocalFile(context, false) ?: throw NullPointerException("Backup file missing")
        return Pair(BaseHost.createExportUri(context, DispatchingFunction(file, 18)), ExportFormat.SLOPES)
    }
}
