/*
 * Finds CSV track logs under a directory and reads back the log chosen for resuming.
 * listCompletedLogs walks the directory tree, keeps .csv files that are not errored and orders
 * them by creation time. hasResumableLog uses that list to report whether an older log exists, but
 * it never sets resumableLog; callers must assign that before readResumableLog can return points.
 */
package app.recording.reprocess

import app.altitude.TrackPoint
import app.core2.SortComparator
import app.io.GpxWriter
import app.logging.Logger
import app.util.getFileCreationTime
import java.io.File
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class LocationLogManager(val logDirectory: File) {

  var resumableLog: LocationLogFile? = null

  val hasResumableLog: Boolean
    get() {
      // Only look for an old log when none is currently being resumed
      val log = if (this.resumableLog != null) null else this.listCompletedLogs().firstOrNull()
      return if (log != null) {
        val file = log.file
        Logger.debug("Found resumable log file: ${file.name}, size=${file.length()}, created=${file.getFileCreationTime()}")
        val allNonErroredLogs = this.listCompletedLogs()
        // Errored logs are gathered only for the debug count below and do not change the result.
        val allErroredLogs = this.logDirectory.walk()
          .mapNotNull { if (it.extension == "csv") LocationLogFile(it) else null }
          .sortedWith(SortComparator.comparing { it.file.getFileCreationTime() })
          .toList()
          .filter { it.isErrored }
        Logger.debug("Total old (non-errored) logs: ${allNonErroredLogs.size}, errored logs: ${allErroredLogs.size}")
        true
      } else {
        false
      }
    }

  fun readResumableLog(): List<TrackPoint> {
    return this.resumableLog?.let { log ->
      val file = log.file
      // A missing file and a null resumableLog both yield an empty list rather than an error.
      if (!file.exists()) {
        emptyList()
      } else {
        GpxWriter().apply { write(file.readBytes()) }
          .use { log.parser.parse(it) }
      }
    } ?: emptyList()
  }

  fun listCompletedLogs(): List<LocationLogFile> {
    return this.logDirectory.walk()
      .mapNotNull { if (it.extension == "csv") LocationLogFile(it) else null }
      .sortedWith(SortComparator.comparing { it.file.getFileCreationTime() })
      .toList()
      .filter { !it.isErrored }
  }

  companion object {
    /**
     * This pattern ends with a zone offset; the GMT formatter has no offset and renders times in
     * GMT.
     */
    val offsetFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssZZZ")
    val gmtFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("GMT"))
  }
}
