/*
 * Builds a GPX document for one activity and turns it into an export URI. resolvePair loads the
 * activity and records tracker and link details chosen by its source. It then loads the points in
 * sorted order. Only if the subclass reports extension support does it declare the extension
 * prefixes and add a trk node, which the subclass fills through writeTrack. Because resolvePair is
 * final, subclasses supply only format, supportsExtensions and writeTrack; trackPointElement gives
 * them a ready trkpt node for each point.
 */
package app.backup2

import librarymembers.*
import android.content.Context
import android.net.Uri
import app.activity2.startZoned
import app.activity3.Action
import app.activity3.ActionQueries
import app.activity3.Activity2
import app.activity3.ActivityQueries
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.core.BaseHost
import app.logbook.search.SortComparator
import app.logbook.timeline2.SlopesCallbacks
import app.model.TrackSource
import java.time.format.DateTimeFormatter
import writers.ElementWriter

abstract class GpxExporterBase(activities: ActivityQueries, locations: ActionQueries) : BaseHost(activities, locations) {

    /**
     * Assigned at the start of resolvePair; ActivityWriter reads it, so it has to be set before
     * the trk node is built.
     */
    lateinit var activity: Activity2
    /**
     * Assigned before writeTrack runs, so a subclass's writeTrack can read the sorted points.
     */
    lateinit var points: List<Action>

    abstract val format: ExportFormat

    abstract fun supportsExtensions(appContext: Context): Boolean

    abstract fun writeTrack(track: Qd.j_2, timeFormatter: DateTimeFormatter)

    final override fun resolvePair(context: Context, id: String): Pair<Uri, ExportFormat> {
        activity = (primary as ActivityQueries).activityById(id).d()
        val gpx = k2.u_2.M(14, "gpx", SlopesCallbacks(14))
        val metadata = k2.u_2.M(30, "metadata", null)
        // Each source group chooses its own tracker text and link. Sources in the else branch get
        // neither, yet the metadata node is still attached below.
        when (activity.source) {
            TrackSource.SLOPES,
            TrackSource.WATCH,
            TrackSource.ANDROID,
            TrackSource.MANUAL -> {
                Qd.j_2.d(gpx, "tracker", "Slopes")
                metadata.b(k2.u_2.M(14, "link", SlopesCallbacks(15)))
            }
            TrackSource.IMPORT_GARMIN -> {
                // A non-blank device name is appended after a space; a null or blank name leaves
                // only the base text.
                val device = activity.sourceDevice
                if (!device.isNullOrBlank()) {
                    Qd.j_2.d(gpx, "tracker", "Garmin $device")
                } else {
                    Qd.j_2.d(gpx, "tracker", "Garmin")
                }
                metadata.b(k2.u_2.M(14, "link", SlopesCallbacks(16)))
            }
            TrackSource.IMPORT_SKIZ -> {
                Qd.j_2.d(gpx, "tracker", "Ski Tracks")
                metadata.b(k2.u_2.M(14, "link", SlopesCallbacks(17)))
            }
            TrackSource.IMPORT_IKON -> {
                Qd.j_2.d(gpx, "tracker", "IKON Pass App")
                metadata.b(k2.u_2.M(14, "link", SlopesCallbacks(18)))
            }
            else -> {}
        }
        gpx.b(metadata)
        points = (secondary as ActionQueries).selectByActivity(id).c()
            .sortedWith(SortComparator(12))
        // When this is false, no trk node, no track points and no extension prefixes are written,
        // although the points are still loaded.
        if (supportsExtensions(context)) {
            Qd.j_2.d(gpx, "xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v2")
            Qd.j_2.d(gpx, "xmlns:slopes", "http://app.example/xmlschemas/v1")
            val track = k2.u_2.M(14, "trk", ActivityWriter(this, 1))
            // Timestamps carry the offset of the zone the activity started in; for example, a
            // sample in a +02:00 zone ends in "+02:00".
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(activity.startZoned.zone)
            writeTrack(track, formatter)
            gpx.b(track)
        }
        val xml = gpx.g(Y2.q_2(12))
        // The text serialized by gpx.g is handed, together with this exporter, to ElementWriter,
        // and the pair reports this subclass's format.
        return context.createExportUri(ElementWriter(5, this, xml)) to format

    }

    companion object {
        @JvmStatic
        fun trackPointElement(location: TrackPoint, formatter: DateTimeFormatter): Qd.j_2 {
            // Throws ClassCastException for a TrackPoint that is not a LocationSample.
            val point = location as LocationSample
            val coordinate = point.toCoordinate()
            // A negative value means the measurement is missing.
            val hasHdop = point.horizontalAccuracy >= 0.0
            val hasVdop = point.verticalAccuracy >= 0.0
            // Every flag uses the same test, so 0.0 counts as a measurement; hasHeartRate is taken
            // from speed and hasCadence from bearing.
            val hasHeartRate = point.speed >= 0.0
            val hasCadence = point.bearing >= 0.0
            return k2.u_2.M(
                14,
                "trkpt",
                TrackPointWriter(
                    coordinate,
                    hasHdop,
                    hasVdop,
                    hasHeartRate,
                    hasCadence,
                    location,
                    formatter
                )
            )
        }
    }
}
