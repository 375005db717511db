package app.recording.reprocess

/** A recorded segment with its start time, if known (ActionHandler case 0 keeps those that start after a given instant). */
interface Segment {
    fun getStartTime(): java.time.Instant?
}
