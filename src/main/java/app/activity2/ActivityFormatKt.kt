/*
 * Extension helpers on Activity2 and activity lists that classify the recording source, resolve
 * the GPS log stored under the app's files directory, and format dates and titles in the
 * activity's own time-zone offset. toEditRecord flattens an activity and its actions into
 * ActivityNode/ActionNode records, joining list fields with commas and converting instants to
 * zoned times.
 */
package app.activity2

import android.content.Context
import app.activity.ActionNode
import app.activity.ActionsNode
import app.activity.ActivityNode
import app.activity3.Action
import app.activity3.Activity2
import app.model.TrackSource
import timing.DurationConverter
import com.zalmetix.slopes.location.LocationCoordinate2D
import logging.Logger
import archive.ActivityArchive
import java.io.File
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val mediumDateFormat: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

val shortDateFormat: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)

val compactDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

/**
 * Each of these strings is replaced by "-" in location names when describeTitle builds a
 * file-name-friendly title.
 */
val forbiddenFileChars = listOf("|", "\\", "?", "*", "<", "\"", ":", ">", "+", "[", "]", "/", "'")

/**
 * Same yyyyMMdd pattern as compactDateFormat, but the formatter is only built on the first read of
 * value.
 */
val lazyFormatter = lazy {
    DateTimeFormatter.ofPattern("yyyyMMdd")
}

/**
 * True for every source except SAMPLE, PREVIEW and ONLINE; the enum constants are compared by
 * identity.
 */
fun Activity2.isOwnRecording(): Boolean {
    return this.source !== TrackSource.SAMPLE &&
            this.source !== TrackSource.PREVIEW &&
            this.source !== TrackSource.ONLINE
}

fun Activity2.toLocation(): LocationCoordinate2D {
    return LocationCoordinate2D(centerLat, centerLong)
}

/**
 * The name is resolved against the application's files directory; a null name or a file that does
 * not exist yields null.
 */
fun findLocalFile(context: Context, filename: String?): ActivityArchive? {
    if (filename !== null) {
        val filePath = File(context.applicationContext.filesDir, filename)
        if (filePath.exists()) {
            return ActivityArchive(filePath)
        }
    }
    return null
}

fun Activity2.findActivityFile(context: Context): ActivityArchive?
{
    return findLocalFile(context, this.gpsLogPath)
}

/**
 * With create set, a missing file is created first, and any failure is only logged; the file is
 * then checked again, so a failed creation or a null gpsLogPath returns null.
 */
fun Activity2.getLocalFile(context: Context, create: Boolean): File? {
    this.gpsLogPath?.let { storedFilePath ->
        val file = File(context.applicationContext.filesDir, storedFilePath)
        if (create && !file.exists()) {
            try {
                file.createNewFile()
            } catch (t: Throwable) {
                Logger.error(t, "Unable to create local file: ${file.absolutePath}")
            }
        }
        if (!file.exists()) {
            Logger.warn("Local file doesn't exist: ${file.absolutePath}")
            return null
        }
        return file
    }
    return null
}

/**
 * Zones the end instant, not start, in the activity's offset.
 */
fun Activity2.zonedStart(): ZonedDateTime {
    return this.end.atZone(this.timeZoneOffset)
}

fun Activity2.startZoned(): ZonedDateTime {
    return this.start.atZone(this.timeZoneOffset)
}


fun Activity2.formatStartDate(): String {
    return mediumDateFormat.format(start.atZone(timeZoneOffset))
}

fun Activity2.describeActivity(): String {
    return "${formatStartDate()} - ${locationName.joinToString(",")}"
}

/**
 * A location named "A/B:C" becomes "A-B-C", giving a title of the form "yyyyMMdd - A-B-C" with the
 * date taken from start in the activity's offset.
 */
fun Activity2.describeTitle(): String {
    val cleanName = locationName
        .map {
            forbiddenFileChars
                .fold(it) { a, b -> a.replace(b, "-") }
        }
    return "${lazyFormatter
        .value
        .format(start.atZone(timeZoneOffset))} - ${cleanName
        .joinToString(",")}"
}

/**
 * Activities are grouped by the medium-format local date of their start; for spans of 3600 and
 * 1800 on one day and 4000 on another, the result is 5400, and an empty list gives 0.0.
 */
fun List<Activity2>.maxSpanPerDay(): Double {
    // Group list into days
    // For each day, find the total span of the day
    // Return the biggest day span
    return this
        .groupBy { mediumDateFormat.format(it.start.atZone(it.timeZoneOffset)) }
        .map { it.value.sumOf {
                a -> DurationConverter.toSeconds(a.end) - DurationConverter.toSeconds(a.start)
        }}
        .maxWithOrNull { a, b -> a.compareTo(b) }
        ?: 0.0
}

/**
 * Math.toIntExact throws ArithmeticException when the duration in seconds, processedByBuild or an
 * action's number_of_type exceeds the Int range. The offset becomes fractional hours, so an offset
 * of 19800 seconds is passed as 5.5, and isFavorite is encoded as "1" or "0".
 */
fun Activity2.toEditRecord(actions: List<Action>): ActivityNode {
    return ActivityNode(
        this.centerLat,
        this.centerLong,
        this.distance,
        Math.toIntExact(java.time.Duration.between(this.start, this.end).seconds),
        this.end.atZone(this.timeZoneOffset),
        this.equipment,
        this.sport,
        this.id,
        if (this.isFavorite) "1" else "0",
        this.locationId.joinToString(","),
        this.locationName.joinToString(","),
        this.notes,
        this.overrides,
        this.peakAltitude,
        this.altitudeOffset,
        Math.toIntExact(this.processedByBuild),
        this.recordEnd.atZone(this.timeZoneOffset),
        this.recordStart.atZone(this.timeZoneOffset),
        this.source,
        this.start.atZone(this.timeZoneOffset),
        (this.timeZoneOffset.totalSeconds.toDuration(DurationUnit.SECONDS).toDouble(DurationUnit.HOURS)),
        this.topSpeed,
        this.trip,
        this.vertical,
        this.ascent,
        this.descent,
        conditions.joinToString(","),
        this.sourceDevice,
        this.ignoredPhotos,
        ActionsNode(actions.map { a->
            ActionNode(a.avg_speed,a.distance,a.duration,a.end.atZone(timeZoneOffset),a.max_alt,a.max_lat,a.max_long,a.min_alt,a.min_lat,a.min_long,a.min_speed,Math.toIntExact(a.number_of_type),a.start.atZone(timeZoneOffset),a.time_of_day,a.top_speed,a.top_speed_alt,a.top_speed_lat,a.top_speed_long,a.track_ids?.joinToString(","),a.type,a.vertical,a.ascent,a.descent)
        })
    )

}
