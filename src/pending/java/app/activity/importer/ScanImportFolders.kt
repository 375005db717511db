package app.activity.importer

import com.zalmetix.slopes.MainActivity
import java.io.File

class ScanImportFolders(
    private val importer: ActivityImporter,
    private val folders: ArrayList<File>,
    private val hostActivity: MainActivity,
) {

    suspend fun run(): Boolean {
        val lock = importer.getImportJobs()
        lock.lock()
        return try {
            // Non-directories are skipped, and the import folder itself is always added as one
            // more batch, so an empty list still imports once. The result is true only if every
            // batch succeeds.
            folders.filter { it.isDirectory }
                .plusElement(importer.getImportFolder())
                .fold(true) { acc, batch ->
                    // The mode is encoded in the folder name; an unfinished batch
                    // still carries the `.copying` suffix.
                    val mode =
                        if (batch.name.removeSuffix(".copying").endsWith(".guide")) ImportMode.GUIDE
                        else ImportMode.ASK
                    // Every batch is imported, even after an earlier one failed.
                    importFilesInBatch(importer, hostActivity, batch, mode) && acc
                }
        } finally {
            lock.unlock()
        }
    }
}
