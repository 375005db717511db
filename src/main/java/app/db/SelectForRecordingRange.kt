/*
 * Holds an id with the start and end instants of its recording.
 */
package app.db

import java.time.Instant

data class SelectForRecordingRange(
  public val id: String,
  public val record_start: Instant,
  public val record_end: Instant,
)
