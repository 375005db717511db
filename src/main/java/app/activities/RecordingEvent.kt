package app.activities

/**
 * What a RecordingService publishes on its events stream: status changes and the segment
 * processor's news.
 */
sealed class RecordingEvent

/** The processor began a new segment. */
data object NewSegment : RecordingEvent()

/** The current segment's type (run, lift, ...) became known. */
data object SegmentTypeDetermined : RecordingEvent()

/** A segment's type was changed after it had been determined. */
data object SegmentTypeRevised : RecordingEvent()
