package app.export

import android.content.Context
import app.csv.LocationCsv
import app.export2.ZipEntryReader
import app.util7.toExportFileName
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.location.Location
import java.io.File
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import okio.Buffer

// The activity's names and stored file as the exporters use them, read from the database row
// (app.activity's ActivityUtilsKt gives the same for its own activity type: title, formattedTitle,
// getOrCreateFile).

private val exportDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val mediumDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

/** "2024-01-02 - Resort A,Resort B", made safe for a file name. */
val Activity.exportName: String
    get() = (exportDateFormatter.format(start.atZone(time_zone_offset)) + " - " + location_name.joinToString(",")).toExportFileName

/** The activity's medium date and its location names, the name of its exported track. */
val Activity.exportTitle: String
    get() = mediumDateFormatter.format(start.atZone(time_zone_offset)) + " - " + location_name.joinToString(",")

/**
 * The activity's stored file (its gps_log_path under the app's files folder), or null when it has
 * no path or the file is not there.
 */
fun Activity.storedFile(context: Context): File? {
    val path = gps_log_path ?: return null
    val file = File(context.applicationContext.filesDir, path)
    if (!file.exists()) {
        Ze.d_2.a.b("Local file doesn't exist: ${file.absolutePath}")
        return null
    }
    return file
}

/** The activity's cleaned points (GPS.csv in its stored file), or null without the file or entry. */
fun Activity.readPoints(context: Context): List<Location>? {
    val contents = storedFile(context)?.let(::ZipEntryReader)?.readGpsCsv() ?: return null
    return Buffer().write(contents).use { LocationCsv.decode(it) }
}

/** Read the same way as readPoints, from the raw recorded points (RawGPS.csv). */
fun Activity.readSummaries(context: Context): List<Location>? {
    val contents = storedFile(context)?.let(::ZipEntryReader)?.readRawGpsCsv() ?: return null
    return Buffer().write(contents).use { LocationCsv.decode(it) }
}
