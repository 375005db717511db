/*
 * Fills a track point's extensions node from four flags. Heart rate or cadence adds one
 * TrackPointExtension node, and each accuracy flag adds its own slopes node.
 */
package app.backup2

import librarymembers.*
import app.altitude.TrackPoint
import app.offline.OfflineMapsAction
import app.recording.StateUpdater

class ExtensionsWriter(
    private val hasHeartRate: Boolean,
    private val hasCadence: Boolean,
    private val hasHdop: Boolean,
    private val hasVdop: Boolean,
    private val point: TrackPoint
) : Function1<Qd.j_2, Unit> {
    override fun invoke(node: Qd.j_2) {
        // The gpxtpx and slopes prefixes are declared on the gpx root in
        // GpxExporterBase.resolvePair, in the same branch that calls writeTrack.
        if (hasHeartRate || hasCadence) {
            node.f("gpxtpx:TrackPointExtension", arrayOf(), OfflineMapsAction(3, point, hasHeartRate, hasCadence))
        }
        if (hasHdop) {
            node.f("slopes:accuracy_horizontal", arrayOf(), StateUpdater(point, 9))
        }
        if (hasVdop) {
            node.f("slopes:accuracy_vertical", arrayOf(), StateUpdater(point, 10))
        }
    }
}
