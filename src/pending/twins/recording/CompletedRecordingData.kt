/*
 * Groups a finished recording's outputs: location files, cleaned locations, segments, time span,
 * metadata and scoring overrides.
 */
package recording

import java.io.File
import java.time.Instant

data class CompletedRecordingData(
    val rawLocations: File,
    val experimentalBarometerLocations: File?,
    val cleanLocations: List<Location>,
    val segments: List<Segment>,
    val start: Instant,
    val end: Instant,
    val metadata: RecordingMetadata,
    val overrides: List<ScoringOverride>
)
