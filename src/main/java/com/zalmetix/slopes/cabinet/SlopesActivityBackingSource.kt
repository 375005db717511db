package com.zalmetix.slopes.cabinet

import app.archive.ArchiveSerializer
import archive.ActivityArchive
import extraction.EntryExtractor
import java.io.File
import java.util.zip.ZipFile

/**
 * An activity's archive (the zip its gps_log_path names) as the photo cache and the track readers
 * use it: the cleaned (GPS.csv) and original (RawGPS.csv) logs and the photo the comment names.
 */
class SlopesActivityBackingSource(val file: File) {
    private val archive = ActivityArchive(file)

    val cleanedGPSLogData: ByteArray? get() = archive.gpsCsv()
    val originalGPSLogData: ByteArray? get() = archive.rawGpsCsv()

    /** The photo's entry name, as the archive's comment lists it; null when it has none. */
    val imageFileName: String?
        get() = ZipFile(file).use { it.comment }?.let(ArchiveSerializer::read)?.get(ArchiveSerializer.PHOTO)

    /** Copies the photo out to [target]; false when there is none or the archive is unreadable. */
    fun unpackImageData(target: File): Boolean = try {
        imageFileName?.let { EntryExtractor.extract(file, target, it) } ?: false
    } catch (e: Exception) {
        false
    }
}

/** Opens an activity's archive file. */
object SlopesBackupFile {
    fun archive(file: File): SlopesActivityBackingSource = SlopesActivityBackingSource(file)
}

/** Reads a GPS log (the archive's CSV) into locations. */
class GpsCsvReader(private val factory: com.zalmetix.slopes.location.AndroidLocationFactory) {
    fun readAll(source: okio.BufferedSource): List<com.zalmetix.slopes.location.Location> = app.csv.LocationCsv.decode(source)
}
