package archive

import com.zalmetix.slopes.vo.EquipmentType
import java.io.File
import java.time.ZoneOffset
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import zip.contains
import zip.read

/**
 * An activity's file as kept on the device: a zip holding the cleaned track (GPS.csv), the raw
 * one (RawGPS.csv) and the other assets of the activity.
 */
class ActivityArchive(val path: File) {
    /** The archive, opened on first use. */
    val zipFile: ZipFile by lazy { ZipFile(path) }

    /** The cleaned track, or null when the archive has none. */
    fun gpsCsv(): ByteArray? = entry(GPS_CSV)

    /** The raw track, or null when the archive has none. */
    fun rawGpsCsv(): ByteArray? = entry(RAW_GPS_CSV)

    private fun entry(name: String): ByteArray? = if (zipFile.contains(name)) zipFile.read(name) else null

    companion object {
        const val GPS_CSV = "GPS.csv"
        const val RAW_GPS_CSV = "RawGPS.csv"

        /**
         * Writes the activity's Metadata.xml (Re.a_2's entry) into [zip]: its id, its zone in hours
         * from UTC and its equipment, which the importer reads back, so the file imported again
         * stays the same day.
         */
        fun writeMetadata(zip: ZipOutputStream, id: String, offset: ZoneOffset, equipment: EquipmentType) {
            val entry = Re.a_2(
                "<Activity identifier=\"$id\" timeZoneOffset=\"${offset.totalSeconds / 3600.0}\" equipment=\"${equipment.jsonStringValue}\"/>".toByteArray()
            )
            zip.putNextEntry(entry.entry)
            entry.inputStream.use { it.copyTo(zip) }
        }
    }
}
