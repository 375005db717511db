/*
 * Bundles a recording's raw and optional barometer location files, cleaned values, integer-range
 * segments, start and end instants, metadata and overrides.
 */
package app.recording2

import java.io.File
import java.time.Instant

data class CompletedRecordingData(
    val rawLocations: File,
    val experimentalBarometerLocations: File?,
    val cleanLocations: List<Double>,
    val segments: List<ClosedRange<Int>>,
    val start: Instant,
    val end: Instant,
    val metadata: RecordingMetadata,
    val overrides: List<Double>,
)
