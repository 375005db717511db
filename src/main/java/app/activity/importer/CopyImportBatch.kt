/*
 * Copies the sources into a UUID-named folder carrying a `.copying` suffix, then renames it to
 * drop the suffix. The temporary name stays in the owner's importedFileNames only while the copy
 * runs. Importing runs under the owner's importJobs lock, which ScanImportFolders also takes.
 */
package app.activity.importer

import android.content.Context
import android.net.Uri
import logging.AppLog
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Copies the sources into a new batch folder, then imports that batch.
 */
class CopyImportBatch(
    private val mode: ImportMode,
    private val owner: ActivityImporter,
    private val sources: List<Uri>,
    private val appContext: Context,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = run()

    suspend fun run(): Boolean {
        val uuid = UUID.randomUUID().toString()
        // The mode is encoded in the folder name so a later scan of the import
        // folders can recover it.
        val name = uuid + if (mode == ImportMode.GUIDE) ".guide" else ""
        val activeImports = owner.importedFileNames
        val importFolder = owner.importFolder
        val tmpImportFolder = File(importFolder, name + ".copying")
        // The name is removed in the finally below, even if copying throws.
        activeImports.add(tmpImportFolder.name)
        val batch = try {
            // A failed mkdirs is only reported, and copying still goes ahead.
            if (!tmpImportFolder.mkdirs()) {
                AppLog.log.report("Could not create an import batch folder")
            }
            owner.copyContentUris(sources, tmpImportFolder)
            val finalImportFolder = File(owner.importFolder, name)
            // If the rename fails, the batch keeps its `.copying` name, which ScanImportFolders
            // strips before reading the mode.
            if (tmpImportFolder.renameTo(finalImportFolder)) finalImportFolder
            else {
                AppLog.log.report("Could not finish an import batch folder")
                tmpImportFolder
            }
        } finally {
            activeImports.remove(tmpImportFolder.name)
        }

        val lock = owner.importJobs
        // The lock is taken only after copying ends, so only the import step is serialized under
        // it.
        lock.lock()
        return try {
            owner.importFilesInBatch(appContext, batch, mode)
        } finally {
            lock.unlock()
        }
    }
}
