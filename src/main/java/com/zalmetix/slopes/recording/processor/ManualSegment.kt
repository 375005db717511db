/*
 * Models a segment whose type and time bounds come from a user-supplied SegmentOverride, not from
 * motion detection. A new one starts with no starting point and has merging turned off, while one
 * rebuilt from SegmentJson takes its state from the stored data. Locations are only appended in
 * timestamp order, and stats are updated after each point or recomputed after each batch. Ending
 * goes only through endAtCurrentLocation; the detection-driven end, trim and completion hooks just
 * log an error.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.SegmentJson
import java.time.Instant
import timber.log.Timber

internal class ManualSegment : Segment {
    val segmentOverride: SegmentOverride

    constructor(
        segmentOverride: SegmentOverride,
        index: Int,
        dataProvider: Segment.DataProvider,
    ) : super(
        startingPoint = null,
        index = index,
        type = segmentOverride.toSegmentType(),
        dataProvider = dataProvider,
    ) {
        this.segmentOverride = segmentOverride
        // Only this constructor disables merging; the JSON constructor leaves canMerge as the base
        // class restores it.
        canMerge = false
    }

    constructor(
        segmentOverride: SegmentOverride,
        json: SegmentJson,
        liftQueries: LiftQueries,
        dataProvider: Segment.DataProvider,
    ) : super(
        segmentJson = json,
        liftQueries = liftQueries,
        dataProvider = dataProvider,
    ) {
        this.segmentOverride = segmentOverride
    }

    /**
     * An override mapped to USER_ASCENT, USER_MIXED or UNKNOWN yields an invalid segment.
     */
    override fun isValid(): Boolean {
        return type == SegmentType.RUN || type == SegmentType.LIFT
    }

    // Manual segments always recommend all of their locations; assignments are ignored
    override var recommendedLocations: List<Location>
        get() = locations
        set(_) {
        }

    /**
     * The bounds come from the override, not from the first or last location, so they stay fixed
     * even with no points.
     */
    override val start: Instant
        get() = segmentOverride.start

    override val end: Instant
        get() = segmentOverride.end

    override fun addPoint(location: Location) {
        // Only add a new location if it is not before the last one
        lastPoint?.let { lastPoint ->
            if (location.timestamp < lastPoint.timestamp) {
                return
            }
        }

        hasNodes = true
        locations.add(location)
        // This passes the index of the point just added, so the stats are updated for that point
        // only.
        updateStatsWithNewLocation(locations.size - 1, locations)
    }

    override fun addPoints(locations: List<Location>) {
        hasNodes = true
        locations.forEach { location ->
            // Only add a new location if it is not before the last one
            lastPoint?.let { lastPoint ->
                if (location.timestamp < lastPoint.timestamp) {
                    return@forEach
                }
            }
            this.locations.add(location)
        }
        // The stats are recomputed once over the whole list instead of once per accepted point.
        recalculateStats()
    }

    public override fun endAtCurrentLocation() {
        isEnded = true
        // The segment is marked ended before the lift association runs.
        associateWithLift()
    }

    override fun endAtLocation(location: Location?) {
        Timber.e("Should not call endAtLocation on manual segments")
    }

    override fun trimPointsTracked() {
        Timber.e("Should not call trimPointsTracked on manual segments")
    }

    override fun analyzeForCompletion() {
        Timber.e("Should not call analyzeForCompletion on manual segments")
    }
}
