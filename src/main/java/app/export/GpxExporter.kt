/*
 * Builds a GPX 1.1 document for one stored activity and shares it as a file. export loads the
 * activity, sets the root attributes and a metadata link chosen by the activity source, then loads
 * the actions sorted by start. Only when includesExtensions returns true does it add a named trk
 * node, which the subclass fills through writeTrack. The subclass also supplies the export format
 * returned with the file Uri, and buildTrackPoint turns one location into a trkpt node.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.db.ActionQueries
import app.db.ActivityQueries2
import com.google.android.gms.internal.measurement.XmlPrintOptions
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.vo.ActivitySource
import java.io.File
import java.time.format.DateTimeFormatter
import org.redundent.kotlin.xml.xml
import org.redundent.kotlin.xml.Node
import xml.declaration
import xml.element
import xml.setNamespace

abstract class GpxExporter(activityQueries: ActivityQueries2, actionQueries: ActionQueries) :
    FileExporter(activityQueries, actionQueries) {

    /**
     * Both properties are set inside export. Reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    lateinit var actions: List<Action>

    /**
     * activity must be assigned before the source switch and writeTrack, and actions before
     * writeTrack, because the subclass reads both lateinit fields.
     */
    override fun export(context: Context, activityId: String): Pair<Uri, ExportFormat> {
        activity = activityQueries.selectById(activityId).executeAsOne()
        val gpx = xml("gpx") {
            declaration(Pair("version", "1.0"), Pair("encoding", "UTF-8"))
            setNamespace("http://www.topografix.com/GPX/1/1")
            attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            attribute(
                "xsi:schemaLocation",
                "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd"
            )
            attribute("version", "1.1")
            attribute("creator", "TrailLog")
        }
        val metadata = xml("metadata")
        // Each listed source sets a tracker attribute and adds one metadata link; any other source
        // sets neither, and the metadata node is still added empty.
        when (activity.source) {
            ActivitySource.SLOPES, ActivitySource.WATCH, ActivitySource.ANDROID, ActivitySource.MANUAL -> {
                gpx.attribute("tracker", "TrailLog")
                metadata.addNode(link("https://traillog.example", "Slopes"))
            }
            ActivitySource.IMPORT_GARMIN -> {
                val sourceDevice = activity.source_device
                // A null, empty or blank device name falls back to the tracker value without a
                // device suffix, so the attribute never ends in a space.
                if (!sourceDevice.isNullOrBlank()) {
                    gpx.attribute("tracker", "Garmin " + activity.source_device)
                } else {
                    gpx.attribute("tracker", "Garmin")
                }
                metadata.addNode(link("https://connect.garmin.com", "Garmin Connect"))
            }
            ActivitySource.IMPORT_SKIZ -> {
                gpx.attribute("tracker", "Ski Tracks")
                metadata.addNode(link("https://skitracks.com", "Ski Tracks"))
            }
            ActivitySource.IMPORT_IKON -> {
                gpx.attribute("tracker", "IKON Pass App")
                metadata.addNode(link("https://www.ikonpass.com/en/app", "IKON Pass App"))
            }
            else -> {}
        }
        // Metadata is appended before the track, which is the child order the GPX schema expects.
        gpx.addNode(metadata)
        // sortedWith is stable, so actions with equal starts keep the query order.
        actions = actionQueries.selectByActivity(activityId).executeAsList()
            .sortedWith { first, second -> compareValues(first.start, second.start) }
        // When this is false, the file holds only the root and the metadata, with no track and no
        // extension namespaces.
        if (includesExtensions(context)) {
            gpx.attribute("xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v2")
            gpx.attribute("xmlns:slopes", "http://traillog.example/xmlschemas/v1")
            val track = xml("trk") {
                element("name", emptyArray()) { it.text(activity.exportTitle) }
            }
            // Timestamps print in the zone of the activity start at its stored offset, so with
            // +01:00 an instant at 09:00 UTC prints as 10:00+01:00.
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(activity.start.atZone(activity.time_zone_offset).zone)
            writeTrack(track, formatter)
            gpx.addNode(track)
        }
        val gpxString = gpx.toString(XmlPrintOptions(12))
        // writeText replaces any earlier file with the same export name in the export directory.
        val uri = shareExportFile(context) { exportDir ->
            File(exportDir, activity.exportName + ".gpx").also { it.writeText(gpxString) }
        }
        return Pair(uri, getFileType())
    }

    /** The metadata link to the tracking service, with its name as the link text. */
    private fun link(href: String, text: String): Node = xml("link") {
        attribute("href", href)
        element("text", emptyArray()) { it.text(text) }
    }

    /**
     * Called at most once per export, after activity and actions are set; it must add its content
     * to the given trk node.
     */
    abstract fun writeTrack(trackBuilder: Node, isoDateFormatter: DateTimeFormatter)

    abstract fun getFileType(): ExportFormat

    abstract fun includesExtensions(context: Context): Boolean

    companion object {

        @JvmStatic
        fun buildTrackPoint(location: Location, isoDateFormatter: DateTimeFormatter): Node {
            val coordinate = location.coordinate
            // Negative values mark readings that are not available, and zero counts as present.
            val hasHorizontalAccuracy = location.horizontalAccuracy >= 0.0
            val hasVerticalAccuracy = location.verticalAccuracy >= 0.0
            val hasSpeed = location.speed >= 0.0
            val hasCourse = location.course >= 0.0
            return xml(
                "trkpt",
                init = GpxTrackPointWriter(
                    coordinate,
                    hasHorizontalAccuracy,
                    hasVerticalAccuracy,
                    hasSpeed,
                    hasCourse,
                    location,
                    isoDateFormatter
                )
            )
        }
    }
}
