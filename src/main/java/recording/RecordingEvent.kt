package recording

/**
 * What the recording filter publishes to the segment tracker and the driving detector: a cleaned
 * location (LocationUpdate) or the end of the recording.
 */
sealed class RecordingEvent

/** The recording ended: the trackers close their open segments. */
data object RecordingFinished : RecordingEvent()
