/*
 * Buffers track points in memory and appends them, encoded, to a CSV log file. flush and delete
 * lock on the instance, and once delete sets writer to null, later flushes only empty the buffer.
 * A log counts as errored when its path contains errored.csv, matched case-sensitively.
 */
package app.recording.reprocess

import app.altitude.LocationHelper
import app.altitude.TrackPoint
import app.config.CsvParser
import app.config.LocationEncoder
import app.logging.Logger
import java.io.File

class LocationLogFile(val file: File) {
  val buffer = mutableListOf<TrackPoint>()
  val parser = CsvParser(LocationHelper())
  var writer: LocationEncoder? = LocationEncoder(24)

  fun flush() {
    synchronized(this) {
      Logger.info("Flushing location buffer to log ${this.file.name}")
      if (this.writer != null) {
        LocationEncoder.encode(this.buffer).use { output ->
          this.file.appendText(output.render(output.size))
        }
      }
      // The buffer is cleared even when nothing was written, so points buffered after delete are
      // dropped.
      buffer.clear()
    }
  }

  val isErrored: Boolean
    get() = this.file.absolutePath.contains("errored.csv", ignoreCase = false)

  fun delete() {
    synchronized(this) {
      this.buffer.clear()
      if (this.file.exists()) {
        if (!this.file.delete()) {
          Logger.error("Failed to delete activity buffer log: ${this.file.absolutePath}, canWrite=${this.file.canWrite()}")
        }
      }
      this.writer = null
    }
  }
}
