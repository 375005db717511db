package app.edit

import android.content.Context
import app.activity.ActivityFacade
import app.activity.DefaultActivityFacade
import app.activity.DefaultActivityStore
import app.archive.ArchiveSerializer
import app.zip.ZipEdit
import app.zip.ZipFiles
import archive.ActivityArchive
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

/** The app's files folder, in which the activities' gps_log_path names their archives; EditActivityViewModel.create sets it. */
var activityFilesDir: File? = null

/** An activity's archive (its GPS log zip) and the comment that lists its fields. */
class ActivityArchiveFile(val file: File) {
    fun readComment(): String? = ZipFile(file).use { it.comment }
}

/** How the store writes an archive's comment. */
val DefaultActivityStore.serializer: ArchiveSerializer get() = ArchiveSerializer

/** The activity's archive, or null when it has none (no log path, or no files folder known). */
fun DefaultActivityStore.archiveFor(activity: Activity): ActivityArchiveFile? {
    val dir = activityFilesDir ?: return null
    return activity.gps_log_path?.let { ActivityArchiveFile(File(dir, it)) }
}

/**
 * Puts the given files into the activity's archive (the track as GPS.csv and RawGPS.csv, the
 * photo and the log under their own names); the photo becomes the activity's photo. An activity
 * without an archive is left alone.
 */
fun DefaultActivityStore.updateArchive(activity: Activity, gpsFile: File?, rawGpsFile: File?, photo: File?, logFile: File?) {
    val archive = archiveFor(activity) ?: return
    val entries = listOfNotNull(gpsFile?.let { ActivityArchive.GPS_CSV to it }, rawGpsFile?.let { ActivityArchive.RAW_GPS_CSV to it }, photo?.let { it.name to it }, logFile?.let { it.name to it })
    // The photo becomes the one the comment names; entries and comment go in one rewrite.
    val comment = photo?.let { archive.readComment()?.let(serializer::read).orEmpty() + (ArchiveSerializer.PHOTO to it.name) }
    val edits = listOfNotNull(ZipEdit(archive.file, entries, 2), comment?.let { ZipEdit(archive.file, serializer.write(it), 1) })
    ZipFiles.modify(archive.file, *edits.toTypedArray())
    if (photo != null) activityQueries.updateImageFilename(photo.name, activity.id)
}

/**
 * Writes the edit onto the stored activity and queues it for the server (with the new photo as a
 * file it gained); it goes out on the next sync pass.
 */
fun DefaultActivityFacade.sendEditActivity(activityId: String, edit: EditActivity, photo: File?) {
    val activity = get(activityId) ?: return
    updateActivities(listOf(activity.copy(
        notes = edit.notes, equipment = edit.equipmentType, sport = edit.sportType,
        rode_with = edit.rodeWith, conditions = edit.conditions,
        location_id = edit.locationId, location_name = edit.locationName, overrides = edit.overrides,
        start = edit.start, end = edit.end, center_lat = edit.centerLat, center_long = edit.centerLong, distance = edit.distance,
        peak_altitude = edit.peakAltitude, top_speed = edit.topSpeed, vertical = edit.vertical,
    )))
    markPendingUpload(activityId, listOfNotNull(photo?.path), false)
}

/** Overrides in the stored form: "start-end:type" in whole seconds (SegmentOverride's own form), joined by ';'. */
internal fun List<SegmentOverride>.encode(): String = joinToString(";")

/**
 * Splits [activity] in two: it ends at the info's oldActivityEnd, and a new activity (a new id,
 * not sent yet, no archive) runs from newActivityStart to the old end with the actions that start
 * there or later; each side keeps the day's stored overrides and its part of [splitOverrides], and takes its own runs'
 * vertical, distance and top speed. Both go out on the next sync pass.
 * Returns the new activity's id.
 */
fun ActivityFacade.splitActivity(context: Context, activity: Activity, splitOverrides: SplitOverrides?, info: SplitActivityInfo): String {
    val store = this as DefaultActivityStore
    val newId = UUID.randomUUID().toString().lowercase(Locale.US)
    store.activityQueries.transaction {
        // The stored row, as the save's edit left it ([activity] is the one read before editing).
        val stored = store.get(activity.id) ?: activity
        val actions = store.actionQueries.selectByActivity(activity.id).executeAsList()
        // Each side's vertical, run distance and top speed are its own runs' (as a split sums the moved ones).
        val (keptRuns, movedRuns) = actions.filter { it.type == ActionType.RUN }.partition { it.start < info.newActivityStart }
        with(stored.copy(id = newId, start = info.newActivityStart, record_start = info.newActivityStart, version = null,
            vertical = movedRuns.sumOf { it.vertical }, distance = movedRuns.sumOf { it.distance }, top_speed = movedRuns.maxOfOrNull { it.top_speed } ?: 0.0,
            gps_log_path = null, image_filename = null, overrides = stored.overrides.joinedWith(splitOverrides?.split))) {
            store.activityQueries.insert(id, equipment, is_favorite, needs_refresh_on_upgrade, peak_altitude, processing, source,
                time_zone_offset, season, trip, center_lat, center_long, distance, end, record_end, record_start, start, top_speed,
                vertical, processed_by_build, gps_log_path, location, location_id, location_name, notes, conditions, overrides,
                rode_with, version, sport, altitude_offset, image_filename, source_device, ignored_photos, ascent, descent)
        }
        store.actionQueries.deleteByActivity(activity.id)
        for (a in actions) with(a) {
            store.actionQueries.insert(duration, max_alt, min_alt, number_of_type, time_of_day, if (start < info.newActivityStart) activity.id else newId,
                avg_speed, calories, distance, end, max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt,
                top_speed_lat, top_speed_long, vertical, track_ids, type, gps_data, ascent, descent)
        }
        store.updateActivities(listOf(stored.copy(end = info.oldActivityEnd, overrides = stored.overrides.joinedWith(splitOverrides?.original),
            vertical = keptRuns.sumOf { it.vertical }, distance = keptRuns.sumOf { it.distance }, top_speed = keptRuns.maxOfOrNull { it.top_speed } ?: 0.0)))
    }
    // Each side's timeline edits go onto its stored actions, as a save without a split puts them.
    splitOverrides?.original?.let { applyOverrides(activity.id, it) }
    splitOverrides?.split?.let { applyOverrides(newId, it) }
    store.markPendingUpload(activity.id, emptyList(), false)
    store.markPendingUpload(newId, emptyList(), true)
    return newId
}

/** The stored overrides with [overrides] after them (the later wins), as save joins them. */
private fun String?.joinedWith(overrides: List<SegmentOverride>?): String? =
    listOfNotNull(this?.ifEmpty { null }, overrides?.ifEmpty { null }?.encode()).joinToString(";").ifEmpty { this }

/**
 * The timeline editor's edits as segment overrides, in the order made: a retyped item takes its new
 * type over its span, a deleted one is ignored ("ignore"), a retimed or added one (a split makes
 * both) takes its type over its new span.
 */
fun List<TimelineEdit>.toSegmentOverrides(): List<SegmentOverride> = flatMap { edit ->
    when (edit) {
        is TypeChange -> listOfNotNull(edit.newItem.overrideType()?.let { SegmentOverride(it, edit.originalItem.startInstant, edit.originalItem.endInstant) })
        is Deletion -> edit.items.filter { it.overrideType() != null }.map { SegmentOverride("ignore", it.startInstant, it.endInstant) }
        is TimeChange -> listOfNotNull(edit.item.overrideType()?.let { SegmentOverride(it, java.time.Instant.ofEpochSecond(edit.newStart), java.time.Instant.ofEpochSecond(edit.newEnd)) })
        is Addition -> listOfNotNull(edit.item.overrideType()?.let { SegmentOverride(it, edit.item.startInstant, edit.item.endInstant) })
        else -> emptyList()
    }
}

/** An item's type as an override names it; null for an empty stretch. */
private fun app.activity.TimeSpan.overrideType(): String? = when (this) {
    is app.activity.Run -> "run"
    is app.activity.Lift -> "lift"
    is app.activity.Climb -> "climb"
    else -> null
}

private val app.activity.TimeSpan.startInstant get() = java.time.Instant.ofEpochSecond((this as app.activity.Action).startSecond)
private val app.activity.TimeSpan.endInstant get() = java.time.Instant.ofEpochSecond((this as app.activity.Action).endSecond)

/**
 * Puts [overrides] onto the activity's stored actions: an action lying within an override's span
 * takes its type (a climb its vertical as ascent, as the hike reclassifier does), or is removed for
 * "ignore"; the later override wins.
 */
fun ActivityFacade.applyOverrides(activityId: String, overrides: List<SegmentOverride>) {
    val store = this as DefaultActivityStore
    store.activityQueries.transaction {
        for (a in store.actionQueries.selectByActivity(activityId).executeAsList()) {
            val override = overrides.lastOrNull { a.start.epochSecond >= it.start.epochSecond && a.end.epochSecond <= it.end.epochSecond } ?: continue
            when (override.type) {
                "ignore" -> store.actionQueries.deleteById(a.id)
                "run" -> store.actionQueries.updateTypeAndAscent(ActionType.RUN, a.ascent, a.id)
                "lift" -> store.actionQueries.updateTypeAndAscent(ActionType.LIFT, a.ascent, a.id)
                "climb" -> store.actionQueries.updateTypeAndAscent(ActionType.USER_ASCENT, a.vertical, a.id)
            }
        }
    }
}

/** The device's last known position (the newest of any provider's); null when none is known or location access is not granted. */
val app.activity.UserStore.location: com.zalmetix.slopes.location.LocationCoordinate2D?
    get() {
        val manager = application.getSystemService(android.location.LocationManager::class.java) ?: return null
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                ?.let { com.zalmetix.slopes.location.LocationCoordinate2D(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            null
        }
    }
