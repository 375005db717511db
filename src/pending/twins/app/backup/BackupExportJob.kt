package app.backup

import android.net.Uri
import app.archive.ArchiveEntry
import app.archive.FileOps
import app.archive.ZipEntrySource
import java.io.File
import java.time.Instant

class BackupExportJob(private val kind: Int, private val host: SupportHelper) {

    /** [kind] 0: log bundle with activity buffers. 1: clear the support files. Otherwise: log + device info. */
    suspend fun execute(): Any = when (kind) {
        0 -> {
            // Log and device info URIs, plus a zip of the activity buffers from the last three days.
            val logUri = Uri.fromFile(host.collectDebugLogs())
            val deviceInfoUri = SupportHelper.createDebugInfoUri(host)
            val supportDir = host.supportDir
            supportDir.mkdirs()
            val backupZip = File(supportDir, "Backup.zip")

            // A stale archive is removed first, so a missing file after zipping yields a null
            // buffer URI rather than an old archive.
            if (backupZip.exists())
                backupZip.deleteRecursively()

            // 72 hours, so only buffers from the last three days are bundled.
            val sinceMillis = Instant.now().minusSeconds(72 * 60 * 60)
            // No matching buffers gives a null third element, and no zip is written.
            val bufferUri: Uri? = host.listActivityBuffers(sinceMillis)
                .takeIf { it.isNotEmpty() }
                ?.mapTo(ArrayList<ArchiveEntry>()) { ZipEntrySource(it, "ActivityBuffers/" + it.name) }
                ?.let {
                    FileOps.zip(it.toTypedArray(), backupZip)
                    if (backupZip.exists()) Uri.fromFile(backupZip) else null
                }

            // Callers get a Triple here, Unit for kind 1 and a Pair otherwise, so they must cast
            // by kind.
            Triple(logUri, deviceInfoUri, bufferUri)
        }
        1 -> {
            // Delete everything in the support area.
            host.supportDir.deleteRecursively()
            Unit
        }
        else -> {
            // Log and device info URIs only.
            val logUri = Uri.fromFile(host.collectDebugLogs())
            val deviceInfoUri = SupportHelper.createDebugInfoUri(host)
            Pair(logUri, deviceInfoUri)
        }
    }
}
