package app.ascent

import app.altitude.TrackPoint
import app.recording.reprocess.ActivityType
import app.recording.reprocess.Segment

/**
 * Interface for activity-specific segment detection logic.
 */
interface RunDetectionStrategy {
    /**
     * The activity type this detector is responsible for.
     */
    val activityType: ActivityType

    /**
     * Called when a GPS location update is received.
     *
     * @param location The current GPS location
     * @param segment The segment currently being tracked
     * @param context The activity type context containing detector state
     */
    fun onLocationUpdate(location: TrackPoint, segment: Segment, context: ActivityTypeInfo)

    /**
     * Called when detection starts for a segment.
     */
    fun onStart(segment: Segment, context: ActivityTypeInfo) {
        // Optional
    }

    /**
     * Called to check if we should end the segment.
     */
    fun checkRunEnd(segment: Segment, context: ActivityTypeInfo)

    /**
     * Get the current detection state.
     */
    fun getState(segment: Segment): Confidence

    /**
     * Validation of segment
     */
    fun isValidSegment(segment: Segment): Boolean

    /**
     * Trims unwanted points from the segment's recommended locations.
     */
    fun trimSegment(segment: Segment, context: ActivityTypeInfo)
}
