/*
 * Builds the detectors for the current sport and feeds each location fix to all of them. SNOW_CAT
 * gets the run detector and a FallbackDetector; every other sport gets the run detector, an
 * AscentDetector and a LiftSegmentDetector.
 */
package app.ascent

import app.altitude.TrackPoint
import app.logging.Logger2
import app.model.Sport
import app.recording.reprocess.ActivityType2
import app.recording.reprocess.DataProvider
import app.recording.reprocess.Segment

class AscentPipeline(private val dataProvider: DataProvider) {
    private val runDetector = RunDetector()
    val ascentDetector = if (dataProvider.isSnowMode == Sport.SNOW_CAT) null else AscentDetector(dataProvider.isSnowMode)
    val fallbackDetector = if (dataProvider.isSnowMode == Sport.SNOW_CAT) FallbackDetector() else null
    val sportDetector = if (dataProvider.isSnowMode != Sport.SNOW_CAT) LiftSegmentDetector(dataProvider.isSnowMode) else null

    val detectors: List<RunDetectionStrategy> = listOfNotNull(
        runDetector,
        ascentDetector,
        fallbackDetector,
        sportDetector
    )

    private val cache = Logger2(5)

    fun onLocation(location: TrackPoint, segment: Segment) {
        // Each detector receives the fix in list order, along with this pipeline.
        detectors.forEach { it.onLocationUpdate(location, segment, this) }
    }

    fun findDetector(type: ActivityType2): RunDetectionStrategy? {
        // Returns the first detector with a matching activity type, or null.
        return detectors.find { it.getActivityType() == type }
    }
}
