/*
 * Pairs one track point with a speed weight and a distance validity flag.
 */
package app.recording.reprocess

import app.altitude.TrackPoint

data class SegmentPointData(val location: TrackPoint, val speedWeight: Double, val distanceValid: Boolean)
