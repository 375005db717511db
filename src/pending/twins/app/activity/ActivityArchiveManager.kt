/*
 * Saves activities from an ActivityResponse into the local database along with their actions, and
 * keeps the zip archive of each activity's GPS data on disk. saveActivity writes the activity row
 * and hands each action to saveAction, which cuts the time-ordered location list down to that
 * action's time window. updateActivity, patchActivity and importActivityLocations run their writes
 * inside a transaction, then read the row again so the change notifier can get the old and new
 * state. archiveActivity builds a new archive under a unique path in GPSLogs, while updateArchive
 * rewrites the entries of an archive that already exists.
 */
package app.activity

import librarymembers.*
import android.app.Application
import app.archive.ArchiveUpdateBundle
import app.export2.GpsExportBundle
import app.export2.ZipEntryReader
import app.db.Activity
import app.db.ActionQueries
import app.db.ActivityQueries
import app.db.writer.insertActivity
import app.data.parse.SessionDataCodec
import app.export.LocationCsv
import app.location.Location
import app.notify.ActivityChangeNotifier
import app.resort.search.FileContext
import app.records.ActionType
import app.records.SportType
import app.text.cleanText
import app.zip.ZipArchives
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActivityPatchData
import com.zalmetix.slopes.vo.ActivityResponse
import okio.buffer
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

class ActivityArchiveManager(
    private val application: Application,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val archiveStats: ArchiveTrackerHolder,
    private val locationReader: SessionDataCodec,
    private val filesDir: File,
    private val fileContext: FileContext,
    private val changeNotifier: ActivityChangeNotifier,
) : ActivityStoreRef {

    /**
     * Derives the values the response may lack before inserting. Calories fall back to the sum
     * over the actions, which is 0 when there are none. Descent falls back to vertical. Notes that
     * are empty after cleaning become null. The group id comes from archiveStats, looked up by
     * start time, time zone and duration.
     */
    fun saveActivity(activity: ActivityResponse, locations: List<Location>) {
        val hasHeartRate = activity.hasHeartRate()
        val sportType = activity.sportType
        val activityId = activity.id
        val actions = activity.actions
        val calories = activity.calories
            ?: actions.sumOf { com.bumptech.glide.d_2.b(it, sportType) }
        val descent = activity.descent ?: activity.vertical
        val notes = activity.notes?.let { cleanText(it) }?.takeIf { it.isNotEmpty() }
        val groupId = archiveStats.groupFor(activity.startTime, activity.timeZone, activity.duration).id

        // Arguments are positional, so their order must match insertActivity's parameters. A
        // missing average heart rate is stored as 0.0 and missing photos as an empty list.
        insertActivity(
            activity.averageSpeed,
            activity.averageHeartRate ?: 0.0,
            activity.duration,
            activity.distance,
            activity.topSpeed,
            activity.maxAltitude,
            activity.vertical,
            calories,
            descent,
            groupId,
            activity.runCount.toLong(),
            activityQueries,
            activityId,
            activity.locationId,
            activity.locationName,
            notes,
            activity.title,
            activity.device,
            activity.recorderVersion,
            activity.startTime,
            activity.updatedAt,
            activity.endTime,
            activity.createdAt,
            activity.timeZone,
            activity.tags,
            activity.equipment,
            activity.laps,
            activity.photos ?: emptyList(),
            activity.source,
            activity.conditions,
            sportType,
            activity.isPrivate,
        )

        var actionHasHeartRate = false
        // Stored actions are replaced only when the response has actions, so a response with an
        // empty action list keeps the actions already saved.
        if (actions.isNotEmpty()) {
            actionQueries.deleteForActivity(activityId)
            for (action in actions) {
                saveAction(action, locations, activityId, sportType)
                if (action.hasHeartRate()) {
                    actionHasHeartRate = true
                }
            }
        }
        // The flag is true if the activity itself or any one of its actions reports heart rate.
        activityQueries.updateHeartRateAvailable(activityId, hasHeartRate || actionHasHeartRate)
    }

    /**
     * Both time bounds are inclusive. For example, for an action running from 10 to 20, a location
     * at 20 is kept, and the first location after 20 ends the scan. The list must be sorted by
     * time, or later locations that fall in the window are lost.
     */
    internal fun saveAction(
        action: ActionResponse,
        locations: List<Location>,
        activityId: String,
        sportType: SportType,
    ) {
        // Locations are ordered by time, so everything after the action's end can be skipped
        val gpsData = locations
            .takeWhile { it.time <= action.endTime }
            .filter { it.time >= action.startTime }

        // A null photos string stays null, and any other string is split on commas into a list.
        with(actionQueries) {
            insert(
                duration = action.duration,
                maxAltitude = action.maxAltitude,
                averageSlope = action.averageSlope,
                number = action.number.toLong(),
                difficulty = action.difficulty,
                activityId = activityId,
                averageSpeed = action.averageSpeed,
                averageHeartRate = action.averageHeartRate,
                distance = action.distance,
                endTime = action.endTime,
                minAltitude = action.minAltitude,
                maxSlope = action.maxSlope,
                startAltitude = action.startAltitude,
                endAltitude = action.endAltitude,
                topSpeed = action.topSpeed,
                startTime = action.startTime,
                ascent = action.ascent,
                topSpeedAltitude = action.topSpeedLocation.altitude,
                topSpeedLatitude = action.topSpeedLocation.latitude,
                topSpeedLongitude = action.topSpeedLocation.longitude,
                vertical = action.vertical,
                photos = action.photos?.split(','),
                type = action.type,
                locations = gpsData,
                calories = com.bumptech.glide.d_2.b(action, sportType),
                // Runs without a reported descent count their whole vertical
                descent = action.descent ?: if (action.type == ActionType.RUN) action.vertical else 0.0,
            )
        }
    }

    /**
     * Writes a full server copy of an activity over the stored one. The archive is rewritten only
     * when both the locations file and the log file are given. A null locations file saves the
     * actions with no GPS points.
     */
    internal fun updateActivity(
        activityId: String,
        activity: ActivityResponse,
        locationsFile: File?,
        logFile: File?,
        cleanLogFile: File,
        logSourceFile: File,
    ) {
        activityId.equals(activity.id)
        // The stored row is read before saving so the notifier gets the state from before the
        // update. executeAsOne throws if no row exists for the id.
        val storedActivity = activityQueries.selectById(activityId).executeAsOne()
        val locations = locationsFile?.let { file ->
            file.source().buffer().use { stream -> locationReader.readLocations(stream) }
        }

        // The database writes share one transaction, and an exception from updateArchive leaves
        // the block by propagating.
        actionQueries.transaction {
            saveActivity(activity, locations.orEmpty())
            if (locationsFile != null && logFile != null) {
                updateArchive(storedActivity, locationsFile, logFile, logSourceFile, cleanLogFile)
            }
        }

        // If the row is gone after the write, no change notification is sent.
        activityQueries.selectById(activityId).executeAsOneOrNull()?.let { updatedActivity ->
            changeNotifier.activityUpdated(storedActivity, updatedActivity)
        }
    }

    /**
     * Replaces only the actions and takes the sport type from the stored row. Unlike saveActivity,
     * the old actions are deleted even when the patch has none, so an empty patch leaves the
     * activity with no actions.
     */
    internal fun patchActivity(
        activityId: String,
        activity: ActivityPatchData,
        locations: List<Location>
    ) {
        val storedActivity = activityQueries.selectById(activityId).executeAsOne()

        actionQueries.transaction {
            actionQueries.deleteForActivity(activityId)
            for (action in activity.actions) {
                saveAction(action, locations, activityId, storedActivity.sportType)
            }
        }

        activityQueries.selectById(activityId).executeAsOneOrNull()?.let { updatedActivity ->
            changeNotifier.activityUpdated(storedActivity, updatedActivity)
        }
    }

    /**
     * The export is built from the given row and the actions currently stored for it. An activity
     * with no gpsLogPath returns without touching any file, and one whose archive file is missing
     * throws FileNotFoundException from openArchive.
     */
    fun updateArchive(
        activity: Activity,
        changedGpsLogPath: File,
        currentZipFile: File,
        logSourceFile: File,
        cleanLogFile: File,
    ) {
        val export = activityExport(activity, actionQueries.selectForActivity(activity.id).executeAsList())
        val archive = openArchive(activity) ?: return
        try {
            val archiveFile = archive.file
            val update = ArchiveUpdateBundle(fileContext)
            update.apply {
                writeActivity(export)
                replaceFiles(changedGpsLogPath, currentZipFile, logSourceFile, cleanLogFile)
            }
            val removedEntryName = update.removedEntryName
            // The entry removal runs as its own edit of the archive, before the new entries are
            // written.
            if (removedEntryName != null) {
                ZipArchives.edit(archiveFile) { ZipArchives.removeEntry(archiveFile, removedEntryName) }
            }
            val entries = update.entries()
            ZipArchives.edit(archiveFile) { ZipArchives.putEntries(archiveFile, entries) }
        } catch (e: Throwable) {
            Ze.d_2.a.d(e, "Error updating activity archive with new data and photos")
            throw e
        }
    }

    /**
     * The path is resolved against filesDir. A null gpsLogPath gives null, while a path whose file
     * does not exist throws rather than returning null.
     */
    internal fun openArchive(activity: Activity): ZipEntryReader? =
        activity.gpsLogPath?.let { gpsLogPath ->
            File(filesDir, gpsLogPath)
                .takeIf(File::exists)
                ?.let(::ZipEntryReader)
                ?: throw FileNotFoundException("Error reading archive file")
        }

    /**
     * Reads the existence flag inside transactionWithResult, so the query runs as one transaction.
     */
    fun activityExists(activityId: String): Boolean =
        activityQueries.transactionWithResult {
            activityQueries.activityExists(activityId).executeAsOne()
        }

    /**
     * Returns false when no row has this id or when any step of building the archive throws. Group
     * stats are refreshed and the notifier is called only on success.
     */
    fun archiveActivity(
        activityId: String,
        cleanLocations: List<Location>,
        cleanLogFile: File,
        originalLogFile: File?,
        logSourceFile: File,
    ): Boolean {
        val activity = activityQueries.selectById(activityId).executeAsOneOrNull() ?: return false
        try {
            // The random UUID keeps temporary names apart. The finally block deletes the file
            // whether or not the archive was written.
            val gpsCsvFile = File.createTempFile("GPS.csv_" + UUID.randomUUID(), null, application.cacheDir)
            try {
                // The whole CSV buffer is copied into the temporary file, and use closes the
                // buffer afterwards.
                LocationCsv.write(cleanLocations).use { csv ->
                    gpsCsvFile.writeBytes(csv.readByteArray(csv.size))
                }
                // Entries are added in this order: GPS CSV, clean log, original log if present,
                // and log source.
                createGpsLogFile(activity) {
                    addFile(gpsCsvFile)
                    addFile(cleanLogFile)
                    originalLogFile?.let { addFile(it) }
                    addFile(logSourceFile)
                }
            } finally {
                gpsCsvFile.delete()
            }
        } catch (e: Throwable) {
            Ze.d_2.a.d(e, "Error creating activity archive.")
            return false
        }
        archiveStats.refresh(activity.groupId)
        changeNotifier.storeLocation(activity)
        return true
    }

    private fun createGpsLogFile(
        activity: Activity,
        block: GpsExportBundle.() -> Unit
    ) {
        val activityId = activity.id
        val logDir = File(filesDir, "GPSLogs")
        // If the folder cannot be created, the code still goes on and tries to write the archive.
        if (!logDir.exists() && !logDir.mkdir()) {
            Ze.d_2.a.b("Could not create Slopes GPS log folder")
        }

        // Number the file name until it is not taken by another activity
        var index = 0
        var gpsLogPath: String? = null
        // Only an explicit false from gpsLogPathInUse accepts a candidate. For a base name X, the
        // names tried are "GPSLogs/X.slopes", then "GPSLogs/X 1.slopes", then "GPSLogs/X
        // 2.slopes", and so on.
        while (gpsLogPath == null) {
            val suffix = " $index".takeIf { index > 0 } ?: ""
            val candidate = "GPSLogs/" + gpsLogFileName(activity) + suffix + ".slopes"
            if (activityQueries.gpsLogPathInUse(candidate, activityId).executeAsOneOrNull() == false) {
                gpsLogPath = candidate
            }
            index++
        }
        // The new path is saved on the row before the archive file is written.
        activityQueries.updateGpsLogPath(gpsLogPath, activityId)

        val logFile = File(filesDir, gpsLogPath)
        val bundle = GpsExportBundle(fileContext)
        bundle.block()
        ZipArchives.writeArchive(bundle.entries(), logFile)
    }

    companion object {
        /**
         * True when any of distance, vertical, ascent or top speed differs by exact comparison.
         * Changes to other fields do not count.
         */
        @JvmStatic
        fun isSignificantChange(activity: Activity, storedActivity: Activity) =
            activity.distance != storedActivity.distance ||
                    activity.vertical != storedActivity.vertical ||
                    activity.ascent != storedActivity.ascent ||
                    activity.topSpeed != storedActivity.topSpeed
    }

    /**
     * Does nothing unless the activity's source belongs to the user. The row is saved first and
     * read again within the same transaction, so updateArchive exports the actions that were just
     * written.
     */
    fun importActivityLocations(
        activity: ActivityResponse,
        locationsZipFile: File,
        defaultLogFile: File,
        defaultLogSource: File,
        newLogSource: File,
    ) {
        if (activity.source.belongsToUser) {
            val locations = locationsZipFile.source().buffer().use { stream ->
                locationReader.readLocations(stream)
            }
            activityQueries.transaction {
                saveActivity(activity, locations)
                updateArchive(
                    activityQueries.selectById(activity.id).executeAsOne(),
                    locationsZipFile,
                    defaultLogFile,
                    defaultLogSource,
                    newLogSource,
                )
            }

            // The notifier gets the row as read again after the transaction, not the response.
            activityQueries.selectById(activity.id).executeAsOneOrNull()
                ?.let(changeNotifier::storeLocation)
        }
    }
}
