/*
 * Runs one of three support-screen jobs through the same SupportHelper and returns its result: a
 * Triple of logs, info and zip URIs, a Pair of the first two, or Unit after clearing. Both URI
 * jobs collect the debug logs and the debug info first. The zip job then packs recent activity
 * buffers into Backup.zip inside supportDir.
 */
package app.backup

import android.net.Uri
import androidx.core.net.toUri
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.time.Instant

/**
 * Background work of the support screen.
 * Mode 0 builds the backup zip, mode 1 clears the support directory and
 * any other mode only collects the debug URIs.
 */
class BackupZipCreator(
    val handler: SupportHelper,
    val mode: Int,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any = when (mode) {
        0 -> createBackupZip()
        1 -> clearBackupFile()
        else -> createDebugUris()
    }

    suspend fun clearBackupFile() {
        handler.supportDir.deleteRecursively()
    }

    suspend fun createDebugUris(): Pair<Uri, Uri> {
        val debugLogsUri = handler.collectDebugLogs().toUri()
        val debugInfoUri = handler.buildDebugInfoUri()
        return debugLogsUri to debugInfoUri
    }

    suspend fun createBackupZip(): Triple<Uri, Uri, Uri?> {
        val debugLogsUri = handler.collectDebugLogs().toUri()
        val debugInfoUri = handler.buildDebugInfoUri()

        // Recreates the directory, which clearBackupFile removes entirely.
        handler.supportDir.mkdirs()
        val zip = File(handler.supportDir, "Backup.zip")
        // Removes an old zip so it cannot be returned when no buffers are packed this time.
        if (zip.exists()) {
            zip.deleteRecursively()
        }

        // 259200 seconds is 3 × 24 × 3600, so only buffers from the last three days are listed.
        val threeDaysAgo = Instant.now().minusSeconds(259200L)
        val logFiles = handler.listActivityBuffers(threeDaysAgo)

        val zipUri: Uri? = if (logFiles.isNotEmpty()) {
            val input = logFiles.map { logFile ->
                FileSource("ActivityBuffers/${logFile.name}", logFile)
            }
            ZipUtil.pack(input.toTypedArray<ZipEntrySource>(), zip)
            // Null if the packer produced no file.
            if (zip.exists()) zip.toUri() else null
        } else {
            null
        }

        return Triple(debugLogsUri, debugInfoUri, zipUri)
    }
}
