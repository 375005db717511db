/*
 * A segment whose type and time span come from a SegmentOverride rather than from detection.
 * startTime and endTime return the override's bounds, and the segment is valid whenever its type
 * is not UNKNOWN. Locations are accepted only in non-decreasing time order. The completion,
 * trimming and end-at-location hooks only log an error.
 */
package app.activity.processing

import app.db.LiftQueries
import app.location.Location2
import app.logging.AppLog
import com.zalmetix.slopes.location.vo.SegmentJson
import com.zalmetix.slopes.recording.processor.SegmentOverride
import java.time.Instant

class ManualSegment : SegmentTracker2 {

	val segmentOverride: SegmentOverride

	constructor(
		segmentOverride: SegmentOverride,
		id: Int,
		dataProvider: SegmentTracker
	) :
		super(id, segmentOverride.toSegmentType(), dataProvider) {
		this.segmentOverride = segmentOverride
		// Segments built from an override this way start unfinalized.
		finalized = false
	}

	constructor(
		segmentOverride: SegmentOverride,
		segmentJson: SegmentJson?,
		liftQueries: LiftQueries,
		dataProvider: SegmentTracker?
	) :
		super(
			segmentJson = segmentJson,
			liftQueries = liftQueries,
			dataProvider = dataProvider
		) {
		this.segmentOverride = segmentOverride
	}

	override fun endAtLocation(location: Location2?) {
		AppLog.log.error("Should not call endAtLocation on manual segments")
	}

	override fun addLocation(location: Location2) {
		val latest = lastLocation()
		// A fix older than the last stored one is dropped, while an equal time is kept. With the
		// last fix at 5 s, a fix at 3 s is ignored and one at 5 s is added.
		if (latest != null && location.time() < latest.time()) {
			return
		}
		dirty = true
		locations += location
		processLocationAt(locations, locations.lastIndex)
	}

	/**
	 * Unlike addLocation, this path does not call processLocationAt for each point. It appends
	 * every in-order point and then resets the stats once.
	 */
	override fun addLocations(locations: List<Location2>) {
		dirty = true
		for (location in locations) {
			val latest = lastLocation()
			if (latest != null && location.time() < latest.time())
				continue
			this.locations += location
		}
		resetStats()
	}

	override fun isValid(): Boolean {
		return type != SegmentType.UNKNOWN
	}

	override fun setRecommendedLocations(recommendedLocations: List<Location2>) {
		// Manual segments ignore recommended locations
	}

	override fun endTime(): Instant {
		return segmentOverride.end
	}

	override fun startTime(): Instant {
		return segmentOverride.start
	}

	override fun getRecommendedLocations(): List<Location2> {
		return locations
	}

	override fun analyzeForCompletion() {
		AppLog.log.error("Should not call analyzeForCompletion on manual segments")
	}

	override fun trimPointsTracked() {
		AppLog.log.error("Should not call trimPointsTracked on manual segments")
	}

	/**
	 * Marks the segment ended and, if the classifier has a detector for this type, lets that
	 * detector prepare the segment.
	 */
	override fun endSegment() {
		ended = true
		val segmentFilter = classifier.findDetector(type)
		segmentFilter?.prepare(this, classifier)
	}
}
