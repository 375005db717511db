package app.cat

import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.location.Location2

interface SegmentDetector {

    // Does nothing by default.
    fun prepare(tracker: SegmentTracker2, context: DetectorSet) {}

    /**
     * Called for each incoming location. Implementations may keep their own state between calls,
     * as RunSegmentDetector does with its window of recent locations.
     */
    fun onLocation(location: Location2, tracker: SegmentTracker2, context: DetectorSet)

    // Does the data indicate this was actually a descent.
    fun isValidDescent(tracker: SegmentTracker2): Boolean

    // Trims the tracker's locations down to the recommended part of the segment.
    fun trimSegment(tracker: SegmentTracker2, context: DetectorSet)

    // Ends the segment where this detector thinks the run ended, if it finds such a point.
    fun updateRunEnd(tracker: SegmentTracker2, context: DetectorSet)

    // Current state of this detector as it relates to the incoming tracker data.
    fun getState(tracker: SegmentTracker2): Confidence

    // The descent event type this segment detector represents.
    fun getType(): SegmentType
}
