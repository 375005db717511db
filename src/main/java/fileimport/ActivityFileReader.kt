package fileimport

import android.content.Context
import app.csv.LocationCsv
import app.export2.ZipEntryReader
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.vo.EquipmentType
import gpx.GpxTrackImporter
import importer.ActivityBuilder
import importer.ImportedActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import okio.Buffer
import org.w3c.dom.Element
import timber.log.Timber

/**
 * Reads one file the user imports into the activities it holds, by its format: GPX, KML or KMZ tracks, or the
 * app's own activity file (an archive of the recorded logs and the activity's metadata), whose
 * recorded points are processed again and keep the activity's id. Each activity's logs go in a
 * folder of its own under [cacheDir].
 */
class ActivityFileReader(
    private val file: File,
    private val cacheDir: File,
    private val activityBuilder: ActivityBuilder,
) {
    /** The format recognised by [read] ("gpx", "kml", "kmz" or "slopes"), null before it or for an unknown file. */
    var format: String? = null
        private set

    /** Throws when the file cannot be read as its format says. */
    suspend fun read(context: Context): List<ImportedActivity> {
        val destination = File(cacheDir, "Imported")
        destination.mkdirs()
        return when (file.extension.lowercase(Locale.ROOT)) {
            "gpx", "kml", "kmz" -> {
                format = file.extension.lowercase(Locale.ROOT)
                GpxTrackImporter(activityBuilder).importFile(context, file, destination).onEach { keepSource(it) }
            }
            "slopes" -> {
                format = "slopes"
                listOfNotNull(readActivityFile(destination))
            }
            else -> {
                Timber.w("Unknown import format: ${file.name}")
                emptyList()
            }
        }
    }

    /** The imported file is kept with the activity it made, under its own name. */
    private fun keepSource(activity: ImportedActivity) {
        activity.sourceFile?.let { file.copyTo(it, overwrite = true) }
    }

    /**
     * The app's own activity file: the raw log (the clean one when the raw one is missing or
     * empty) processed again in the activity's zone. Null when the archive holds no log.
     */
    private fun readActivityFile(destination: File): ImportedActivity? {
        val archive = ZipEntryReader(file)
        val raw = archive.readRawGpsCsv()?.let { decode(it) }.orEmpty()
        val locations = raw.ifEmpty { archive.readGpsCsv()?.let { decode(it) }.orEmpty() }
        if (locations.isEmpty()) {
            Timber.e("Can't import: no GPS log in ${file.name}")
            return null
        }
        val metadata = readMetadata()
        val zoneId = metadata?.timeZoneOffset?.let { ZoneId.ofOffset("", it) }
            ?: activityBuilder.resolveZoneId(locations)
        val activity = activityBuilder.buildActivity(locations.sortedBy { it.timestamp }, zoneId, destination, "RawGPS", file.name)
            ?: return null
        // The equipment goes into the metadata the activity is stored with, so it is not asked again.
        metadata?.equipment?.let { equipment ->
            val backup = File(activity.dataFolder, "RecordingMetadata.backup").takeIf { it.exists() } ?: return@let
            val adapter = Moshi.Builder().build().adapter(RecordingMetadata.Json::class.java)
            adapter.fromJson(backup.readText())?.fromJson()?.let { backup.writeText(adapter.toJson(it.copy(equipmentType = equipment).toJson())) }
        }
        // The stored activity keeps its id, so importing it again replaces it instead of adding a
        // copy. The archive itself is made again from the logs, so it is not kept.
        return activity.copy(id = metadata?.identifier ?: activity.id, sourceFile = null)
    }

    private fun decode(bytes: ByteArray): List<Location> = Buffer().write(bytes).use { LocationCsv.decode(it) }

    private class Metadata(val identifier: String?, val timeZoneOffset: ZoneOffset?, val equipment: EquipmentType?)

    /**
     * The activity's id, zone and equipment from Metadata.xml, each an attribute of its Activity
     * element or a child element of that name; the zone is given in hours from UTC.
     */
    private fun readMetadata(): Metadata? {
        val bytes = ZipEntryReader(file).readEntry("Metadata.xml") ?: return null
        val root = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        } catch (e: Exception) {
            Timber.w(e, "Unreadable Metadata.xml in ${file.name}")
            return null
        }
        val identifier = root.value("identifier")?.takeIf { it.isNotBlank() }
        val offset = root.value("timeZoneOffset")?.toDoubleOrNull()?.let { hours ->
            ZoneOffset.ofTotalSeconds(Math.round(hours * 3600).toInt())
        }
        val equipment = root.value("equipment")?.let { name -> EquipmentType.entries.firstOrNull { it.jsonStringValue == name && it != EquipmentType.UNKNOWN } }
        return Metadata(identifier, offset, equipment)
    }

    private fun Element.value(name: String): String? {
        if (hasAttribute(name)) return getAttribute(name)
        val children = getElementsByTagName(name)
        return if (children.length > 0) children.item(0).textContent else null
    }
}
