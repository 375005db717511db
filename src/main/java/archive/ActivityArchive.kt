package archive

import java.io.File
import java.util.zip.ZipFile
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
    }
}
