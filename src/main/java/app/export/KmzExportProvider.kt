/*
 * Exports one activity as a KMZ archive for sharing. It loads the activity, its actions sorted by
 * start time and its lifts. It renders KML through KmlDocumentWriter2 with a formatter in the
 * activity's zone and writes that text to a temporary file in the cache directory. The file is
 * packed into a new archive inside the directory given by shareExportFile, and the temporary file
 * is deleted whether or not packing succeeds.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.AppQueries
import com.google.android.gms.internal.measurement.XmlPrintOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.format.DateTimeFormatter
import java.util.UUID
import org.redundent.kotlin.xml.xml
import org.zeroturnaround.zip.ZipEntrySource
import org.zeroturnaround.zip.ZipException

/**
 * Exports an activity, its actions and its lifts as a KMZ file.
 */
internal class KmzExportProvider(
    activityRepo: ActivityQueries2,
    actionRepo: ActionQueries,
    private val liftRepo: AppQueries,
) : FileExporter(activityRepo, actionRepo) {

    override fun export(context: Context, activityId: String): Pair<Uri, ExportFormat> {
        val activity = activityQueries.selectById(activityId).executeAsOne()
        val actions = actionQueries
            .selectByActivity(activityId).executeAsList()
            .sortedWith { first, second -> compareValues(first.start, second.start) }
        val lifts = liftRepo.selectByActivityId(activityId).executeAsList()
        // The zone read back is the stored offset itself, and the end time only serves to build
        // it.
        val tz = activity.end.atZone(activity.time_zone_offset).zone
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(tz)
        val kml = xml("kml", init = KmlDocumentWriter2(actions, lifts, activity, this, formatter, 0))
            .toString(XmlPrintOptions(12))
        val uri = shareExportFile(context) { exportDir ->
            val kmzFile = File(exportDir, activity.exportName + ".kmz")
            val kmlFile = File.createTempFile("KML_" + UUID.randomUUID(), null, context.cacheDir)
            try {
            kmlFile.writeText(kml + "\n")
            var stream: FileOutputStream? = null
            try {
                // The archive file is created empty before the entry is added in the next step.
                stream = FileOutputStream(kmzFile)
                // An empty zip archive: only the end-of-central-directory record.
                stream.write(
                    byteArrayOf(80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                )
            } catch (e: IOException) {
                // I/O failures while creating the archive surface as ZipException instead of
                // IOException.
                throw ZipException(e)
            } finally {
                stream?.close()
            }
            // The entry inside the archive shares the archive's base name, with a .kml extension.
            val kmlName = activity.exportName + ".kml"
            val entries = arrayOf<ZipEntrySource>(Re.b_2(kmlFile, kmlName))
            Re.l_2.i(kmzFile, Re.k_2(kmzFile, entries, 0))
            } finally {
                // This runs even when packing throws, so no temporary KML file stays in the cache.
                kmlFile.delete()
            }
            kmzFile
        }
        return Pair(uri, ExportFormat.KMZ)
    }
}
