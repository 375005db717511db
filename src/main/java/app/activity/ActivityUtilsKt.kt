/*
 * Helpers for Activity2 records that find an activity's file under the app's files directory,
 * decode its GPS contents into location fixes, format its dates and titles, total durations per
 * day, and map an activity and its actions into an ActivityNode tree. File access goes from
 * gpsLogPath through getFileByName to a ZipEntryReader, or to a plain File when creation is
 * wanted. All dates are shown in the activity's stored zone offset, so formatting and day grouping
 * follow the activity's local calendar.
 */
package app.activity

import android.content.Context
import app.activity2.ActionNode
import app.activity2.ActionsNode
import app.activity2.ActivityNode
import app.data.parse.SessionDataCodec
import app.db.Action
import app.db.Activity2
import app.export2.ZipEntryReader
import app.location.LocationUtils
import app.model.TrackSource
import app.location.LocationFix as LatLong
import app.util7.toExportFileName
import timing.DurationConverter
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.io.File
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Year, month and day with no separators, for compact keys.
 */
val compactDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
val mediumDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
val shortDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
/**
 * Built on first use, since only title needs it.
 */
val titleDateFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofPattern("yyyy-MM-dd")
}

/**
 * Return the reader for this activity's local file, or null if it has no path or the file is
 * not present.
 */
fun Activity2.getActivityFile(context: Context): ZipEntryReader? {
    // A null gpsLogPath passes straight through and yields null.
    val path = gpsLogPath
    return context.getFileByName(path)
}

/**
 * Return a reader for the file at the relative [fileName] path (in files directory), or null if
 * not found.
 */
fun Context.getFileByName(fileName: String?): ZipEntryReader? {
    if (fileName != null) {
        // The path is resolved relative to the application's files directory, whichever context
        // calls this.
        val file = File(applicationContext.filesDir, fileName)
        if (file.exists()) {
            return ZipEntryReader(file)
        }
    }
    return null
}

/** False for sample, preview and online activities. */
fun Activity2.isOwnRecording(): Boolean {
    return source != TrackSource.SAMPLE && source != TrackSource.PREVIEW && source != TrackSource.ONLINE
}

/**
 * Reads the decoded GPS CSV, copies it into a buffer and decodes location fixes from it. The
 * result is null when there is no file or no contents, and the buffer is closed once decoding
 * returns or throws.
 */
fun Activity2.readPoints(context: Context): ArrayList<LatLong>? {
    val contents = getActivityFile(context)?.readGpsCsv() ?: return null
    val codec = SessionDataCodec(LocationUtils())
    val buffer = ue.f()
    buffer.write(contents)
    return buffer.use { codec.readLocations(it) }
}

/**
 * Works like readPoints, but starts from the raw GPS CSV contents instead of the decoded ones.
 */
fun Activity2.readSummaries(context: Context): ArrayList<LatLong>? {
    val contents = getActivityFile(context)?.readRawGpsCsv() ?: return null
    val codec = SessionDataCodec(LocationUtils())
    val buffer = ue.f()
    buffer.write(contents)
    return buffer.use { codec.readLocations(it) }
}

/**
 * Return the persisted file (path) for this activity, or create a new file if necessary (if
 * [create]), or null if not present.
 */
fun Activity2.getOrCreateFile(context: Context, create: Boolean): File? {
    val path = gpsLogPath
    return if (path != null) {
        val file = File(context.applicationContext.filesDir, path)
        // The file is created only when asked and missing. A failed creation is just logged, and
        // the existence check below then returns null.
        if (create && !file.exists()) {
            try {
                file.createNewFile()
            } catch (ex: Throwable) {
                Ze.d_2.a.d(ex, "Unable to create local file: ${file.absolutePath}")
            }
        }

        if (file.exists()) {
            file
        } else {
            Ze.d_2.a.b("Local file doesn't exist: ${file.absolutePath}")
            null
        }
    } else {
        null
    }
}

/**
 * Reads the start instant in the activity's stored offset, so the calendar date matches where it
 * was recorded.
 */
val Activity2.startZoned: ZonedDateTime get() {
    return start.atZone(timeZoneOffset)
}

val Activity2.endZoned: ZonedDateTime get() {
    return end.atZone(timeZoneOffset)
}

val Activity2.formattedDate: String get() {
    return mediumDateFormatter.format(startZoned)
}

/**
 * Location names are joined by a comma with no space.
 */
val Activity2.formattedTitle: String get() {
    return "$formattedDate - ${locationName.joinToString(",")}"
}

val Activity2.title: String get() {
    // toExportFileName is applied to the whole date-and-names string, not only to the names.
    return (titleDateFormatter.format(startZoned) + " - " + locationName.joinToString(",")).toExportFileName
}

val Activity2.location: LocationCoordinate2D get() {
    return LocationCoordinate2D(centerLat, centerLong)
}

/**
 * Groups activities by their medium-format local date and sums each group's end minus start in
 * seconds. It returns the largest daily total, or 0.0 for an empty list. For example, one day with
 * 1800 and 3600 and another with 4000 gives 5400.
 */
fun List<Activity2>.maxDailyDuration(): Double {
    return groupBy { it.formattedDate }
        .values
        .maxOfOrNull { activities -> activities.sumOf { DurationConverter.toSeconds(it.end) - DurationConverter.toSeconds(it.start) } }
        ?: 0.0
}

fun Activity2.toDomainActivity(actions: List<Action>): ActivityNode {
    // Duration is the whole seconds between start and end. Math.toIntExact throws
    // ArithmeticException when it or processedByBuild is outside the Int range. Lists become
    // comma-joined strings, and the favorite flag becomes "1" or "0". An offset of 19800 seconds
    // becomes 5.5 hours.
    return ActivityNode(
        centerLat = centerLat,
        centerLong = centerLong,
        distance = distance,
        duration = Math.toIntExact(java.time.Duration.between(start, end).seconds),
        end = endZoned,
        equipment = equipment,
        sport = sport,
        identifier = id,
        favorite = if (isFavorite) "1" else "0",
        locationId = locationId.joinToString(","),
        locationName = locationName.joinToString(","),
        notes = notes,
        overrides = overrides,
        peakAltitude = peakAltitude,
        altitudeOffset = altitudeOffset,
        processedByBuild = Math.toIntExact(processedByBuild),
        recordEnd = recordEnd.atZone(timeZoneOffset),
        recordStart = recordStart.atZone(timeZoneOffset),
        source = source,
        start = startZoned,
        // Offset from UTC in hours
        timeZoneOffset = timeZoneOffset.totalSeconds.toDuration(DurationUnit.SECONDS).toDouble(DurationUnit.HOURS),
        topSpeed = topSpeed,
        tripId = trip,
        descent = descent,
        ascent = ascent,
        vertical = vertical,
        actions = ActionsNode(actions.map {
            // Time of day and type are converted by enum name, so valueOf throws
            // IllegalArgumentException when a name is missing from the target enum. Track ids stay
            // null when absent.
            ActionNode(
                avgSpeed = it.avg_speed,
                distance = it.distance,
                duration = it.duration,
                end = it.end.atZone(timeZoneOffset),
                maxAlt = it.max_alt,
                maxLat = it.max_lat,
                maxLong = it.max_long,
                minAlt = it.min_alt,
                minLat = it.min_lat,
                minLong = it.min_long,
                minSpeed = it.min_speed,
                numberOfType = Math.toIntExact(it.number_of_type),
                start = it.start.atZone(timeZoneOffset),
                timeOfDay = app.model.TimeOfDay.valueOf(it.time_of_day.name),
                topSpeed = it.top_speed,
                topSpeedAlt = it.top_speed_alt,
                topSpeedLat = it.top_speed_lat,
                topSpeedLong = it.top_speed_long,
                trackIDs = it.track_ids?.joinToString(","),
                type = app.model.ActivityType2.valueOf(it.type.name),
                vertical = it.vertical,
                ascent = it.ascent,
                descent = it.descent
            )
        }),
        conditions = conditions.joinToString(","),
        sourceDevice = sourceDevice,
        ignoredPhotos = ignoredPhotos
    )
}
