package app.activity.processing

import app.csv.LocationCsv
import app.logging.AppLog
import com.zalmetix.slopes.location.Location
import java.io.File

/**
 * Manages the writing of location points to a log file on disk. This acts as a
 * buffer; points are only flushed to disk when requested.
 */
class ActivityLogBuffer(val file: File) {
    val entries = mutableListOf<Location>()
    /** Set until [delete]; a deleted buffer writes nothing more. */
    var writer: LocationCsv? = LocationCsv

    /**
     * Indicates whether this log buffer's history is erroneous (and does not
     * need to be recovered during resumable log scanning).
     */
    fun isErrored() = file.absolutePath.endsWith("errored.csv")

    /**
     * Writes the pending CSV entries to the log file.
     */
    fun flush() {
        // Locking on this keeps flush and delete from interleaving. After delete sets writer to
        // null, a flush writes nothing but still clears entries.
        synchronized(this) {
            AppLog.log.debug("Flushing location buffer to log ${file.name}")
            if (writer != null) {
                val batch = LocationCsv.encode(entries)
                batch.use {
                    file.appendBytes(it.readByteArray(it.size))
                }
            }
            entries.clear()
        }
    }

    /**
     * Closes and deletes locations currently present in the buffer. The
     * corresponding file also will be deleted.
     */
    fun delete() {
        synchronized(this) {
            entries.clear()
            writer = null
            // A failed delete is only logged. Entries and writer are already cleared by then, so
            // later flushes write nothing.
            if (file.exists() && !file.delete()) {
                AppLog.log.error("Failed to delete activity buffer log: ${file.absolutePath}, canWrite=${file.canWrite()}")
            }
        }
    }
}
