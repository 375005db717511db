/*
 * Packs several unrelated callbacks into one function class: the integer kind picks a branch, the
 * three constructor slots carry that branch's captured values, and the single invoke argument is
 * the per-call input. Branches 0 and 1 bind parameters onto an SQL statement, 2 rebuilds a
 * timeline state, 3 writes the child elements of a KML placemark, 4 packages KML text into a .kmz
 * file, and the rest steer the map camera. Captured values are cast back to their expected types
 * on every call, so the kind and the slot contents must agree or a ClassCastException is thrown.
 */
package app.activity3

import android.content.Context
import app.activity2.describeTitle
import app.activity2.findActivityFile
import app.backup2.SegmentTimeWriter
import app.common.RefValueLambda
import app.location.resortCoordinate
import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import app.model.EntryType
import app.slopes.map.CameraAt
import app.slopes.map.CameraFit
import app.slopes.map.CameraKey
import app.slopes.map.MapHostController
import app.slopes.map.ResortFollowMode
import app.slopes.map.UserFollowMode
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import ioutil.Streams
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.jvm.internal.Ref
import sql.SqlStatement
import xml.XmlNode
import zip.AddEntriesAction
import zip.ArchiveException
import zip.FileEntrySource
import zip.FileOps
import zip.ZipEntrySource

/** Shared callback; [kind] selects which of the bodies below runs. */
class KmlLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?) -> Any? {

    /**
     * Builds a kind 1 callback; note the slots are filled as instant, queries, value, which
     * differs from the parameter order, and branch 1 reads them back in that slot order.
     */
    constructor(instant: Instant?, value: String, queries: TimestampQueries) : this(1, instant, queries, value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Binds the entry type's enum name at index 0 and the string at index 1, returning
            // Unit.
            0 -> {
                val queries = first as TypeQueries
                val type = second as EntryType
                val value = third as String
                val statement = p1 as SqlStatement
                statement.bindString2(0, queries.adapter.typeAdapter.enumToName(type))
                statement.bindString2(1, value)
                Unit
            }
            1 -> {
                val instant = first as Instant?
                val value = third as String
                val queries = second as TimestampQueries
                val statement = p1 as SqlStatement
                // A null instant binds a null double; otherwise the adapter's encoded value is
                // widened to Double.
                statement.bindDouble(0, instant?.let { queries.adapter.instantAdapter.encode(it).toDouble() })
                statement.bindString2(1, value)
                Unit
            }
            2 -> {
                val activities = first as List<Activity>
                val context = second as Context
                val viewModel = third as TimelineViewModel
                val state = p1 as TimelineState
                // True if any activity's file holds an HRLog.csv entry; an activity with no file
                // counts as false, and an empty list gives false here but true for allStored
                // below.
                val hasHeartRateLog = activities.any {
                    findActivityFile(it, context)?.hasFile("HRLog.csv") == true
                }
                val allStored = activities.all { viewModel.repository.contains(it.id) }
                // Only the two flags change; every other field of the incoming state is carried
                // over by copy.
                state.copy(hasHeartRateLog = hasHeartRateLog, allStored = allStored)
            }
            3 -> {
                val name = first as Ref.ObjectRef<*>
                val formatter = second as DateTimeFormatter
                val segment = third as Segment
                val node = p1 as XmlNode
                // Elements are written in the order name, TimeSpan, styleUrl, gx:Track, with
                // segment time formatting shared through the same formatter.
                node.element("name", block = RefValueLambda(name, 2))
                node.element("TimeSpan", block = SegmentTimeWriter(formatter, segment, 0))
                node.element("styleUrl", block = SegmentLambda(segment, 17))
                node.element("gx:Track", block = SegmentTimeWriter(segment, formatter))
                Unit
            }
            4 -> {
                val activity = first as Activity
                val context = second as Context
                val kml = third as String
                val exportDir = p1 as File
                // The archive is named after the activity title inside the export directory;
                // FileOutputStream below truncates any existing file of that name.
                val kmzFile = File(exportDir, describeTitle(activity) + ".kmz")
                // The KML text is staged in a uniquely named temp file in the cache directory,
                // with the default .tmp suffix since none is given.
                val kmlFile = File.createTempFile("KML_" + UUID.randomUUID(), null, context.cacheDir)
                // The outer try guarantees the temp file is deleted whether archiving succeeds or
                // throws.
                try {
                kmlFile.writeText(kml + "\n")
                // Start from an empty archive: a bare end-of-central-directory record.
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(kmzFile)
                    stream.write(
                        byteArrayOf(
                            80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0
                        )
                    )
                } catch (e: IOException) {
                    // I/O failures while seeding the archive surface as ArchiveException rather
                    // than IOException.
                    throw ArchiveException(e)
                } finally {
                    // Runs even when the FileOutputStream constructor failed, in which case stream
                    // is still null.
                    Streams.closeQuietly(stream)
                }
                // One entry whose name mirrors the archive's, so a title of "Day 1" yields "Day
                // 1.kmz" containing "Day 1.kml".
                val entries: Array<ZipEntrySource> = arrayOf(FileEntrySource(kmlFile, describeTitle(activity) + ".kml"))
                FileOps.operateInPlace(kmzFile, AddEntriesAction(kmzFile, entries, 0))
                // The finished .kmz file is the callback's result.
                kmzFile
                } finally {
                    kmlFile.delete()
                }
            }
            5 -> {
                val onFitted = first as (CameraOptions) -> Unit
                val target = second as CameraFit
                val insets = third as EdgeInsets
                val fitted = p1 as CameraOptions
                // Keeps the fitted center and zoom but overrides bearing with the target's and
                // padding with the captured insets.
                val options = fitted.toBuilder().bearing(target.bearing).padding(insets).build()
                onFitted(options)
                Unit
            }
            6 -> {
                val mode = first as UserFollowMode
                val controller = second as MapHostController
                val resort = third as Resort
                val heading = p1 as Double?
                if (mode.isActive()) {
                    controller.heading = heading
                    // Prefers the controller's focus coordinate and falls back to the resort's
                    // coordinate, at zoom 13.1.
                    val coordinate = controller.focusCoordinate ?: resortCoordinate(resort)
                    controller.setCamera(CameraAt(coordinate, 13.1, heading!!))
                }
                Unit
            }
            else -> {
                val mode = first as ResortFollowMode
                val controller = second as MapHostController
                val resort = third as Resort
                val heading = p1 as Double?
                if (mode.isActive()) {
                    controller.heading = heading
                    // The key is derived from the resort id, for example id 42 gives "resort-42";
                    // the camera always centers on the resort at zoom 13.0, ignoring any focus
                    // coordinate.
                    val key = CameraKey("resort-" + resort.id)
                    val coordinate = resortCoordinate(resort)
                    controller.showCamera(key, CameraAt(coordinate, 13.0, heading!!))
                }
                Unit
            }
        }
    }
}
