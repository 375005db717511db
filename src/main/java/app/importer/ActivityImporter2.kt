/*
 * Defines a suspending import that turns a GPS file and photo file into import results.
 */
package app.importer

import android.content.Context
import java.io.File

interface ActivityImporter2 {
    suspend fun importActivities(
        context: Context,
        gpsFile: File,
        photoFile: File
    ): List<ImportResult>
}
