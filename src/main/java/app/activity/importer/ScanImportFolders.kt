package app.activity.importer

import android.content.Context
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Imports the batches left in the Import folder ([folders], the entries a scan found there), then
 * the loose files of the Import folder itself.
 */
class ScanImportFolders(
    private val importer: ActivityImporter,
    private val folders: ArrayList<File>,
    private val hostActivity: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = run()

    suspend fun run(): Boolean {
        val lock = importer.importJobs
        lock.lock()
        return try {
            // Non-directories are skipped, and the import folder itself is always added as one
            // more batch, so an empty list still imports once. The result is true only if every
            // batch succeeds.
            folders.filter { it.isDirectory }
                .plusElement(importer.importFolder)
                .fold(true) { acc, batch ->
                    // The mode is encoded in the folder name; an unfinished batch
                    // still carries the `.copying` suffix.
                    val mode =
                        if (batch.name.removeSuffix(".copying").endsWith(".guide")) ImportMode.GUIDE
                        else ImportMode.ASK
                    // Every batch is imported, even after an earlier one failed.
                    importer.importFilesInBatch(hostActivity, batch, mode) && acc
                }
        } finally {
            lock.unlock()
        }
    }
}
