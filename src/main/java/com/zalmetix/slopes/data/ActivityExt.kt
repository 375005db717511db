/*
 * Extension members that turn stored Activity, ActivityStub and SelectByIdWithRunCount rows into
 * display strings, file names, zoned times, coordinates and XML nodes, and that find and read each
 * activity's GPS archive. Each date value is built by attaching the row's time_zone_offset to the
 * stored time before formatting, so dates follow the activity's own offset. GPS data goes from
 * gps_log_path to a file under the app's filesDir. SlopesBackupFile.archive opens that file as a
 * backing source, and GpsCsvReader parses its cleaned or original bytes into Location lists. A
 * missing path or file gives null along the whole chain.
 */
package com.zalmetix.slopes.data

import android.content.Context
import android.content.res.Resources
import com.zalmetix.slopes.R
import com.zalmetix.slopes.cabinet.GpsCsvReader
import com.zalmetix.slopes.cabinet.SlopesActivityBackingSource
import com.zalmetix.slopes.cabinet.SlopesBackupFile
import com.zalmetix.slopes.cabinet.xml.vo.ActionsNode
import com.zalmetix.slopes.cabinet.xml.vo.ActivityNode
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.SelectByIdWithRunCount
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.time.getHoursFromGMT
import com.zalmetix.slopes.util.SlopesTimeFormatter
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.ActivityStub
import com.zalmetix.slopes.vo.ActivityType
import java.io.File
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.io.use
import okio.Buffer
import timber.log.Timber

/**
 * Localized formatters take the default format locale when they are created, so a later locale
 * change does not reach them.
 */
private val activityDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
private val shortActivityDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
/**
 * Eight digits, year then month then day with no separators, for use inside file names.
 */
private val fileDateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
/**
 * Fixed to Locale.US so the month name is English on any device; built only on the first
 * getFileTitle call.
 */
private val fileTitleDateFormatter by lazy { DateTimeFormatter.ofPattern("MMMM d yyyy", Locale.US) }

/**
 * Each entry is replaced by a dash in location names before they go into a file title.
 */
private val INVALID_FILENAME_CHARACTERS = listOf(
    "|", "\\", "?", "*", "<", "\"", ":", ">", "+", "[", "]", "/", "'"
)

val Activity.dateFormatter
    get() = activityDateFormatter

/**
 * Location names are joined with a bare comma and no space, as in shortTitle below.
 */
fun Activity.getShortTitle(): String {
    return "$startDateString - ${location_name.joinToString(",")}"
}

val ActivityStub.shortTitle: String
    get() {
        return "$startDateString - ${location_name.joinToString(",")}"
    }

/**
 * For example, a location named "A/B: C" becomes "A-B- C", and several locations are joined with
 * commas.
 */
fun Activity.getFileTitle(): String {
    val location: List<String> = location_name.map {
        // Replace characters that aren't allowed in file names with dashes
        var stringToCheck = it
        // The dash itself is not in the list, so the order of replacements does not change the
        // result.
        INVALID_FILENAME_CHARACTERS.forEach { invalidCharacter ->
            stringToCheck = stringToCheck.replace(invalidCharacter, "-")
        }
        stringToCheck
    }
    // "MMMM d yyyy" gives the full month name, the day without padding and the four-digit year.
    return "${fileTitleDateFormatter.format(start.atZone(time_zone_offset))} - ${location.joinToString(",")}"
}

val Activity.startDateString: String
    get() = activityDateFormatter.format(start.atZone(time_zone_offset))

val ActivityStub.startDateString: String
    get() = activityDateFormatter.format(start.atZone(time_zone_offset))

fun SelectByIdWithRunCount.getStartDateString(): String {
    return activityDateFormatter.format(start.atZone(time_zone_offset))
}

val Activity.shortStartDateString: String
    get() = shortActivityDateFormatter.format(start.atZone(time_zone_offset))

val ActivityStub.shortStartDateString: String
    get() = shortActivityDateFormatter.format(start.atZone(time_zone_offset))

val Activity.fileStartDateString: String
    get() = fileDateFormatter.format(start.atZone(time_zone_offset))

val ActivityStub.fileStartDateString: String
    get() = fileDateFormatter.format(start.atZone(time_zone_offset))

val Activity.startZonedDateTime: ZonedDateTime
    get() = start.atZone(time_zone_offset)

val ActivityStub.startZonedDateTime: ZonedDateTime
    get() = start.atZone(time_zone_offset)

val Activity.recordStartZonedDateTime: ZonedDateTime
    get() = record_start.atZone(time_zone_offset)

val Activity.endZonedDateTime: ZonedDateTime
    get() = end.atZone(time_zone_offset)

val Activity.recordEndZonedDateTime: ZonedDateTime
    get() = record_end.atZone(time_zone_offset)

/**
 * Uses start and end rather than record_start and record_end, and is negative if end precedes
 * start.
 */
fun Activity.getDuration(): Duration = Duration.between(start, end)

val Activity.centerCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(center_lat, center_long)

val ActivityStub.centerCoordinate: LocationCoordinate2D
    get() = LocationCoordinate2D(center_lat, center_long)

/**
 * Only SAMPLE, PREVIEW and ONLINE are excluded, so any other source value counts as the user's
 * own.
 */
val Activity.belongsToUser: Boolean
    get() = source != ActivitySource.SAMPLE && source != ActivitySource.PREVIEW && source != ActivitySource.ONLINE

fun Activity.getActivityType(): ActivityType {
    return activityType // the stored enums mapped by name (ActivityTypeExt.kt)
}

fun ActivityStub.getActivityType(): ActivityType {
    return ActivityType(sport, equipment)
}

fun Activity.getStartTimeString(formatter: SlopesTimeFormatter): String {
    return formatter.format(start.atZone(time_zone_offset))
}

/**
 * Returns null when getTrackingTitleRes has no resource for the source. A Garmin import with a
 * non-blank device name gets the format string with that name inserted; otherwise the plain
 * resource text is used.
 */
fun Activity.getSourceTitle(resources: Resources): String? {
    val source_title = getTrackingTitleRes(source)?.let { res ->
        if (source == ActivitySource.IMPORT_GARMIN && !source_device.isNullOrBlank()) {
            resources.getString(
                R.string.tracked_with_garmin_device_format,
                source_device
            )
        } else {
            resources.getString(res)
        }
    }
    return source_title
}

/**
 * Booleans are written as "1" or "0", lists as comma-joined strings, and all times are zoned in
 * the activity's offset. Math.toIntExact throws ArithmeticException if processed_by_build is
 * outside the Int range.
 */
fun Activity.toXml(actions: List<Action>) =
    ActivityNode(
        center_latitude = center_lat,
        center_longitude = center_long,
        distance = distance,
        end = end.atZone(time_zone_offset),
        equipment = equipment,
        sport = sport,
        uid = id,
        is_favorite = if (is_favorite) "1" else "0",
        location_ids = location_id.joinToString(","),
        location_names = location_name.joinToString(","),
        notes = notes,
        overrides = overrides,
        peak_altitude = peak_altitude,
        altitude_offset = altitude_offset,
        processed_build = Math.toIntExact(processed_by_build),
        record_end = record_end.atZone(time_zone_offset),
        record_start = record_start.atZone(time_zone_offset),
        source = source,
        start = start.atZone(time_zone_offset),
        // The time zone offset is stored in hours
        timezone_utc_offset_hours = time_zone_offset.getHoursFromGMT(),
        top_speed = top_speed,
        trip = trip,
        vertical = vertical,
        weather_conditions = conditions.joinToString(","),
        source_device = source_device,
        actions = actions.map { it.toXml(time_zone_offset) }.let(::ActionsNode)
    )

/**
 * A null gps_log_path returns null without logging. With canCreateNewFile true, a missing file is
 * created empty. A creation failure is only logged, so the caller sees null rather than an
 * exception.
 */
fun Activity.localFile(context: Context, canCreateNewFile: Boolean = true): File? {
    return gps_log_path?.let { path ->
        val localFile = File(context.applicationContext.filesDir, path)
        if (canCreateNewFile && !localFile.exists()) {
            try {
                localFile.createNewFile()
            } catch (th: Throwable) {
                Timber.e(th, "Unable to create local file: ${localFile.absolutePath}")
            }
        }
        if (localFile.exists()) {
            localFile
        } else {
            Timber.e("Local file doesn't exist: ${localFile.absolutePath}")
            null
        }
    }
}

fun Activity.backingSource(context: Context): SlopesActivityBackingSource? =
    backingSource(context, gps_log_path)

fun ActivityStub.backingSource(context: Context): SlopesActivityBackingSource? =
    backingSource(context, gps_log_path)

/**
 * The whole payload is copied into an okio Buffer, which use closes after readAll. The result is
 * null when the archive holds no cleaned data.
 */
fun SlopesActivityBackingSource.getCleanedLocations() =
    cleanedGPSLogData?.let {
        GpsCsvReader(AndroidLocationFactory()).run { Buffer().write(it).use { buffer -> readAll(buffer) } }
    }

/**
 * Same parsing as getCleanedLocations, applied to the original, uncleaned payload.
 */
fun SlopesActivityBackingSource.getRawLocations() =
    originalGPSLogData?.let {
        GpsCsvReader(AndroidLocationFactory()).run { Buffer().write(it).use { buffer -> readAll(buffer) } }
    }

/**
 * Unlike localFile, this never creates the file, so a null path or a missing file gives null.
 */
fun backingSource(context: Context, gpsLogPath: String?): SlopesActivityBackingSource? {
    val localFile = gpsLogPath?.let { File(context.applicationContext.filesDir, it) }
    return localFile?.takeIf { it.exists() }?.let {
        SlopesBackupFile.archive(it)
    }
}

/**
 * Each call opens the archive again through backingSource, so reading both cleaned and raw
 * locations opens it twice.
 */
fun Activity.getCleanedLocations(context: Context): List<Location>? =
    backingSource(context)?.getCleanedLocations()

fun Activity.getRawLocations(context: Context): List<Location>? =
    backingSource(context)?.getRawLocations()

fun ActivityStub.getCleanedLocations(context: Context): List<Location>? =
    backingSource(context)?.getCleanedLocations()
