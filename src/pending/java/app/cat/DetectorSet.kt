/*
 * Builds the detectors for one tracked activity from its snow mode and feeds every location to
 * them in a fixed order. SNOW_CAT gets the run and cat detectors, and any other mode gets the run,
 * ascent and lift detectors. listOfNotNull drops the absent ones, and the typed references stay
 * null for detectors that weren't built.
 */
package app.cat

import app.activity.processing.SegmentTracker
import app.activity.processing.SegmentType
import app.beacon2.MultiRoleHandler
import app.location.Location2
import app.records.SportType
import app.activity.processing.SegmentTracker2

class DetectorSet(val dataProvider: SegmentTracker) {

    val detectors: List<SegmentDetector>

    // Typed reference; null when snowMode == SNOW_CAT
    val ascentDetector: AscentDetector?
    val snowDetector: CatDetector?
    val nonSnowDetector: LiftTracker?
    val throttle: MultiRoleHandler
    init {
        val snowMode = dataProvider.snowMode

        val runDetector = RunSegmentDetector()
        ascentDetector = if (snowMode != SportType.SNOW_CAT) {
            AscentDetector(snowMode)
        } else null
        snowDetector = if (snowMode == SportType.SNOW_CAT) {
            CatDetector()
        } else null
        nonSnowDetector = if (snowMode != SportType.SNOW_CAT) {
            LiftTracker(snowMode)
        } else {
            null
        }

        // List order is call order, so the run detector always sees each location first.
        detectors = listOfNotNull(runDetector, ascentDetector, snowDetector, nonSnowDetector)

        throttle = MultiRoleHandler()
    }

    fun processLocation(location: Location2, tracker: SegmentTracker2) {
        // Process detectors
        for (detector in detectors) {
            // Each detector receives this set, which gives it access to the typed references and
            // findDetector.
            detector.onLocation(location, tracker, this)
        }
    }

    /**
     * Returns the first detector of the given type, or null when none matches.
     */
    fun findDetector(type: SegmentType): SegmentDetector? {
        for (detector in detectors) {
            if (detector.getType() == type) return detector
        }
        return null
    }
}
