/*
 * Bundles optional best start and end track points with a flag that defaults to false.
 */
package app.recording.reprocess

import app.altitude.TrackPoint

data class SegmentLiftMatchData(val bestStartLocation: TrackPoint?, val bestEndLocation: TrackPoint? = null, val hasStartedTracking: Boolean = false)
