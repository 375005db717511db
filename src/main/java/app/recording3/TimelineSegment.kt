/*
 * Holds a recorded segment's type and its minute-truncated start and end.
 */
package app.recording3

import app.activity.processing.SegmentType
import java.time.Instant

data class TimelineSegment(
    val type: SegmentType,
    val start: Instant,
    val end: Instant,
)
