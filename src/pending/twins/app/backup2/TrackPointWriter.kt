/*
 * Fills one trkpt node. Latitude and longitude go through formatDecimal with 7 as its second
 * argument, followed by elevation, time, optional hdop and vdop, and an extensions node when any
 * flag is set.
 */
package app.backup2

import librarymembers.*
import app.altitude.TrackPoint
import app.recording.StateUpdater
import app.util.formatDecimal
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.format.DateTimeFormatter

class TrackPointWriter(
    private val coordinate: LocationCoordinate2D,
    private val hasHdop: Boolean,
    private val hasVdop: Boolean,
    private val hasHeartRate: Boolean,
    private val hasCadence: Boolean,
    private val point: TrackPoint,
    private val timeFormatter: DateTimeFormatter
) : Function1<Qd.j_2, Unit> {
    override fun invoke(node: Qd.j_2) {
        Qd.j_2.d(node, "lat", formatDecimal(coordinate.latitude, 7))
        Qd.j_2.d(node, "lon", formatDecimal(coordinate.longitude, 7))
        // The GPX 1.1 schema fixes the order of a point's children, with extensions last, so these
        // calls keep that sequence.
        node.f("ele", arrayOf(), StateUpdater(point, 5))
        node.f("time", arrayOf(), TimeWriter(timeFormatter, point, 0))
        if (hasHdop) {
            node.f("hdop", arrayOf(), StateUpdater(point, 6))
        }
        if (hasVdop) {
            node.f("vdop", arrayOf(), StateUpdater(point, 7))
        }
        // Whenever this condition holds, ExtensionsWriter writes at least one child, since each
        // flag maps to one of its branches.
        if (hasHeartRate || hasCadence || hasHdop || hasVdop) {
            node.f("extensions", arrayOf(), ExtensionsWriter(hasHeartRate, hasCadence, hasHdop, hasVdop, point))
        }
    }
}
