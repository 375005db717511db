/*
 * A segment whose type and time span come from a user-supplied SegmentOverride rather than from
 * detection. It accepts points only in time order and updates its stats as points arrive. The
 * detection hooks (transition checks, trimming and ending at a location) only log an error. Ending
 * the segment hands it to the policy's detector for its type, if one exists.
 */
package app.recording.reprocess

import com.zalmetix.slopes.location.vo.SegmentJson
import com.zalmetix.slopes.recording.processor.SegmentOverride
import db.LiftQueries
import app.altitude.LocationSample
import app.altitude.TrackPoint
import logging.Logger
import java.time.Instant

class ManualSegment : SegmentBase {

    val segmentOverride: SegmentOverride

    /**
     * Used while processing points; sets open to false once the base constructor has run.
     */
    constructor(
        segmentOverride: SegmentOverride,
        segmentIndex: Int,
        dataProvider: DataProvider
    ) : super(segmentIndex, segmentOverride.toActivityType(), dataProvider) {
        this.segmentOverride = segmentOverride
        this.open = false
    }

    /**
     * Restores a segment from stored JSON through the base constructor and attaches the override.
     */
    constructor(
        segmentOverride: SegmentOverride,
        json: SegmentJson,
        liftQueries: LiftQueries,
        detector: SegmentDetector
    ) : super(json, liftQueries, detector) {
        this.segmentOverride = segmentOverride
    }

    /**
     * Every stored point counts as recommended, and setRecommendedLocations ignores its input.
     */
    override val recommendedLocations: List<TrackPoint?>
        get() = locations
    override val startTime: Instant
        get() = segmentOverride.start
    override val endTime: Instant
        get() = segmentOverride.end

    override fun setRecommendedLocations(locations: List<TrackPoint?>) {}

    /**
     * A point earlier than the last point is silently dropped, while an equal timestamp is kept;
     * each accepted point is processed on its own at its index.
     */
    override fun addLocation(location: TrackPoint) {
        val last = lastLocation
        if (last != null && (location as LocationSample).time.compareTo((last as LocationSample).time) < 0) return
        updated = true
        locations.add(location)
        processLocation(locations.size - 1, locations)
    }

    /**
     * Batch form: each point is checked against lastLocation before it is appended, and stats are
     * recalculated once after the loop; updated is set even if every point is dropped.
     */
    override fun addLocations(locations: List<TrackPoint>) {
        updated = true
        for (location in locations) {
            val last = lastLocation
            if (last != null && (location as LocationSample).time.compareTo((last as LocationSample).time) < 0) continue
            this.locations.add(location)
        }
        recalculateStats()
    }

    override fun evaluateTransition() {
        Logger.instance.error("Should not call analyzeForCompletion on " + "manual segments")
    }

    override fun updateRecommendedLocations() {
        Logger.instance.error("Should not call trimPointsTracked on manual segments")
    }

    override fun endSegment() {
        ended = true
        val detector = policy.findDetector(this.type)
        detector?.onStart(this, policy)
    }

    override fun endAt(location: TrackPoint) {
        Logger.instance.error("Should not call endAtLocation on manual segments")
    }

    /**
     * Any override type except UNKNOWN makes the segment valid.
     */
    override val isValid: Boolean
        get() = type != ActivityType2.UNKNOWN
}
