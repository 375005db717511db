/*
 * Holds a finished recording's results as one immutable value: raw location files, cleaned
 * locations, segments, start and end times, metadata and segment overrides.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.recording.processor.Segment
import com.zalmetix.slopes.recording.processor.SegmentOverride
import java.io.File
import java.time.Instant

/**
 * As a data class, equality and copy() cover all eight fields; only the barometer file may be
 * null.
 */
data class CompletedRecordingData(
    val rawLocations: File,
    val experimentalBarometerLocations: File?,
    val cleanLocations: List<Location>,
    val segments: List<Segment>,
    val start: Instant,
    val end: Instant,
    val metadata: RecordingMetadata,
    val overrides: List<SegmentOverride>,
)
