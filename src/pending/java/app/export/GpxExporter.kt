package app.export

import android.content.Context
import android.net.Uri
import app.activity.ActivityQueries
import app.activity.ActivityRecord
import app.activity.FileContentWriter
import app.activity.LocationQueries
import app.view.ComponentHost
import app.guide.SortComparator
import app.location.LocationFix
import app.location.LocationRecord
import app.records.TrackSource
import app.timeline.startDateTime
import app.util.ui.buildXml
import com.google.android.gms.internal.measurement.XmlPrintOptions
import java.time.format.DateTimeFormatter
import xml.KmlBuilder

/**
 * Subclasses decide the track content, the file type and whether the track is written at all.
 */
abstract class GpxExporter(activityQueries: Any, locationQueries: Any) :
    ComponentHost(activityQueries, locationQueries) {

    /**
     * Both properties are set inside createPresenter. Reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: ActivityRecord

    lateinit var locations: List<LocationFix>

    override fun createPresenter(context: Context, activityId: String): Pair<Uri, ExportFormat> {
        activity = (activityQueries as ActivityQueries).selectById(activityId).executeAsOne() as ActivityRecord
        val gpx = buildXml("gpx", init = GpxXmlBlock(0))
        val metadata = buildXml("metadata")
        when (activity.source) {
            TrackSource.SLOPES, TrackSource.WATCH, TrackSource.ANDROID, TrackSource.MANUAL -> {
                gpx.attribute("tracker", "TrailLog")
                metadata.addNode(buildXml("link", init = GpxXmlBlock(1)))
            }
            TrackSource.IMPORT_GARMIN -> {
                val sourceDevice = activity.sourceDevice
                // A null or blank device gives plain "Garmin"; device "Edge" gives "Garmin Edge".
                if (!sourceDevice.isNullOrBlank()) {
                    gpx.attribute("tracker", "Garmin " + activity.sourceDevice)
                } else {
                    gpx.attribute("tracker", "Garmin")
                }
                metadata.addNode(buildXml("link", init = GpxXmlBlock(2)))
            }
            TrackSource.IMPORT_SKIZ -> {
                gpx.attribute("tracker", "Ski Tracks")
                metadata.addNode(buildXml("link", init = GpxXmlBlock(3)))
            }
            TrackSource.IMPORT_IKON -> {
                gpx.attribute("tracker", "IKON Pass App")
                metadata.addNode(buildXml("link", init = GpxXmlBlock(4)))
            }
            else -> {}
        }
        // Metadata is always added, even when it has no link.
        gpx.addNode(metadata)
        locations = (locationQueries as LocationQueries).selectForActivity(activityId).executeAsList()
            .sortedWith(SortComparator(7))
        // When extensions are off, neither extension namespace is declared and no trk element is
        // written.
        if (includesExtensions(context)) {
            gpx.attribute("xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v2")
            gpx.attribute("xmlns:slopes", "http://traillog.example/xmlschemas/v1")
            val track = buildXml("trk", init = GpxTrackWriter(this, 1))
            // Timestamps carry the offset of the activity's start zone, not the device zone.
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(startDateTime(activity).zone)
            writeTrack(track, formatter)
            gpx.addNode(track)
        }
        val gpxString = gpx.toXmlString(XmlPrintOptions(12))
        val uri = ComponentHost.shareExportFile(context, FileContentWriter(29, this, gpxString))
        return Pair(uri, getFileType())
    }

    abstract fun writeTrack(trackBuilder: KmlBuilder, isoDateFormatter: DateTimeFormatter)

    abstract fun getFileType(): ExportFormat

    abstract fun includesExtensions(context: Context): Boolean

    companion object {

        @JvmStatic
        fun buildTrackPoint(location: LocationFix, isoDateFormatter: DateTimeFormatter): KmlBuilder {
            val record = location as LocationRecord
            val coordinate = record.coordinate()
            val elevation = record.altitude()
            // Negative values mark readings that are not available
            val hasElevation = elevation >= 0.0
            // The same rule holds for bearing, accuracy and speed: negative means missing, and
            // zero counts as present.
            val hasBearing = record.bearing() >= 0.0
            val hasAccuracy = record.accuracy() >= 0.0
            val hasSpeed = record.speed() >= 0.0
            return buildXml(
                "trkpt",
                init = GpxTrackPointWriter(
                    coordinate,
                    hasElevation,
                    hasBearing,
                    hasAccuracy,
                    hasSpeed,
                    location,
                    isoDateFormatter
                )
            )
        }
    }
}
