/*
 * Exposes the SelectForRecordingRange constructor as a function of a string and two instants.
 */
package app.activity3

import java.time.Instant

internal val DateRangeFactory: (
  String, Instant, Instant
) -> SelectForRecordingRange = ::SelectForRecordingRange
