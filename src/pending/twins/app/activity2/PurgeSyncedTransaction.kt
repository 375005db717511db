/*
 * Supplies two SQLDelight transaction bodies that act through an ActivityRepository2 owner. One
 * only clears versions; the other also prunes the user store by season and deletes GPS log files
 * that no activity references.
 */
package app.activity2

import app.cash.sqldelight.TransactionWithoutReturn
import app.logging.Logger3
import java.io.File

internal class ClearVersionsTransaction(
    private val owner: ActivityRepository2
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        owner.activityQueries.clearVersions()
    }
}

internal class PurgeSyncedTransaction(
    private val owner: ActivityRepository2
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        owner.activityQueries.clearVersionsWithoutGps()

        val allSeasonsOnServer =
            owner.activityQueries.selectDistinctSeasons().executeAsList()

        // Seasons are read after the version clear, so only seasons of remaining rows reach
        // deleteBefore and clearOldSeasons.
        allSeasonsOnServer.forEach(owner.userStore::deleteBefore)

        owner.userStore.clearOldSeasons(allSeasonsOnServer)

        val allGpsFiles = owner.activityQueries.selectGpsLogPaths()
            .executeAsList().mapNotNull { it.gps_log_path }

        val syncedDir = File(owner.filesDir, "GPSLogs")

        // Delete every file in the log folder that no remaining activity refers to
        syncedDir.walk().forEach { file ->
            if (file == syncedDir) return@forEach
            // Stored paths are relative, such as GPSLogs/x.log, and matching uses only the file
            // name. Deletion runs only for unreferenced entries, and a failed delete is logged,
            // not thrown.
            if (
                !allGpsFiles.contains("GPSLogs/${file.name}") &&
                !file.deleteRecursively()
            ) {
                Logger3.error("Error deleting file while purging synced: $file")
            }
        }
    }
}
