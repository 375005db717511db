/*
 * Stores activities and their actions from server responses or patches into local query tables,
 * and keeps a per-activity archive file on disk holding tracks, photos and a GPS log. The
 * response-based saveActivity flattens an ActivityResponse into a call to the top-level
 * saveActivity, then rebuilds the action rows by slicing the given track points to each action's
 * time window, and finally sets the refresh flag. replaceActivity and importArchive parse a track
 * file with trackParser and save inside an execute block, then either edit the existing archive or
 * write a new one. patchActivity lays patch fields over the stored row. Archive paths are relative
 * to filesDir; writeGpsLog records them on the activity row, and readArchive resolves them later.
 */
package app.activity2

import android.app.Application
import app.activity3.ActionQueries
import app.activity3.Activity2
import app.activity3.ActivityQueries
import app.activitydb.saveActivity
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.db.execute
import app.db.executeWithResult
import app.model.ActivityType2
import app.model.Sport
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActivityPatchData
import com.zalmetix.slopes.vo.ActivityResponse
import export.archive.ActivityArchive
import export.archive.ArchiveBuilder
import export.archive.ArchiveFileSystem
import export.archive.SlopesArchive
import export.archive.edit
import export.archive.writeArchive
import app.config.FlagReader
import export.gpx.TrackParser
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

/**
 * filesDir is the root that every stored archive path is resolved against, and application is used
 * only for its cache directory when staging the CSV track.
 */
class ActivityRepository2(
    private val application: Application,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val seasonStore: SeasonStore,
    private val trackParser: TrackParser,
    private val filesDir: File,
    private val archiveFileSystem: ArchiveFileSystem,
) : PastTripState {

    /**
     * Reads every field out of the response, derives ascent, descent, type and season, and passes
     * them to the top-level saveActivity. Actions are replaced only when the response lists at
     * least one, so an empty list leaves the existing action rows in place.
     */
    override fun saveActivity(
        activity: ActivityResponse,
        points: List<TrackPoint>
    ) {
        val hasUnknownValues = activity.isInvalid
        val sport = activity.sportType

        val activityId = activity.id

        val actionsList = activity.actions
        val resortIds = activity.resortIds
        val resortNames = activity.resortNames
        // A missing companion list is stored as an empty list rather than null.
        val rodeWith = activity.rodeWith ?: listOf()
        val timezoneOffset = activity.timezoneOffset
        val start = activity.start
        val end = activity.end
        val recordStart = activity.recordStart
        val recordEnd = activity.recordEnd

        val equipmentType = activity.equipmentType
        val source = activity.source
        val isFavorite = activity.favorite
        val processedByBuild = activity.processedByBuild.toLong()
        val centerLat = activity.centerLat
        val centerLong = activity.centerLong
        val distance = activity.distance
        val peakAltitude = activity.peakAltitude
        // A missing altitude offset is stored as 0.0.
        val altitudeOffset = activity.altitudeOffset?.toDouble() ?: 0.0
        val topSpeed = activity.topSpeed
        val vertical = activity.vertical
        // Without an activity ascent, the per-action ascents for the activity's sport are summed;
        // for example, actions with ascents 120 and 80 give 200.
        val ascent = activity.ascent
            ?: actionsList.sumOf { it.ascent(sport) }
        // Without an activity descent, the whole activity's vertical is used.
        val descent = activity.descent
            ?: activity.vertical
        val version = activity.version
        val sourceDevice = activity.sourceDevice
        val notes = activity.notes
        val overrides = activity.overrides
        // The type is classified from the asset photo URL and is null when there is no URL, when
        // classification returns null, or when it returns an empty result.
        val activityType = activity.assetPhotoUrl?.let { url ->
            ActivityClassifier.classify(url)
                ?.takeIf { it.isNotEmpty() }
        }

        // Only the season of the lookup result is kept; the lookup takes the end time, the
        // timezone offset and the centre latitude.
        val season = seasonStore.forDateExcludingSummer(
            activity.end,
            activity.timezoneOffset,
            activity.centerLat
        ).season

        // These arguments are positional, so their order must match the top-level saveActivity
        // parameter list. patchActivity's named call shows the order, for example end, recordEnd,
        // recordStart, start, and swapping two values of the same type would still compile.
        saveActivity(
            peakAltitude,
            altitudeOffset,
            centerLat,
            centerLong,
            distance,
            topSpeed,
            vertical,
            ascent,
            descent,
            season,
            processedByBuild,
            source,
            equipmentType,
            sport,
            activityId,
            notes,
            overrides,
            activityType,
            version,
            sourceDevice,
            activity.ignoredPhotos,
            end,
            recordEnd,
            recordStart,
            start,
            timezoneOffset,
            resortIds,
            resortNames,
            activity.conditionList,
            rodeWith,
            activityQueries,
            isFavorite,
        )

        var anyUnknownValues = false
        if (actionsList.isNotEmpty()) {
            // Existing actions are deleted first so that saving the same activity again does not
            // duplicate its action rows.
            actionQueries.deleteByActivity(activityId)
            actionsList.forEach { action ->
                insertAction(action, points, activityId, sport)
                if (action.hasUnknownValues()) {
                    anyUnknownValues = true
                }
            }
        }
        // The activity needs a refresh when it or any of its actions has unknown values
        val activityNeedsRefresh = hasUnknownValues || anyUnknownValues
        activityQueries.updateNeedsRefresh(activityId, activityNeedsRefresh)
    }

    /**
     * The stored row must already exist, because executeAsOne is used. It is read before any save,
     * so archiveActivity gets the row as it was, while its action list is queried afterwards.
     */
    fun replaceActivity(
        activityId: String,
        activity: ActivityResponse,
        photosFile: File?,
        coverPhotoFile: File?,
        markerPhotoFile: File?,
        gpsLogFile: File?
    ) {
        // Kotlin's assert only runs when JVM assertions are enabled; otherwise a mismatched id is
        // not caught here.
        assert(activityId == activity.id)
        val activityDetails = activityQueries.activityById(activityId).executeAsOne()
        // When photosFile is null, nothing is parsed and no activity save happens, but the archive
        // is still edited with whichever files were given.
        val clean = photosFile?.let { file ->
            file.source().buffer().use { stream ->
                trackParser.parse(stream)
            }
        }
        execute(actionQueries) {
            if (clean != null) {
                saveActivity(activity, clean)
            }
            archiveActivity(activityDetails, photosFile, coverPhotoFile, markerPhotoFile, gpsLogFile)
        }
    }

    // Replaces an existing activity archive with an updated one
    fun archiveActivity(
        activity: Activity2,
        tracksFile: File?,
        coverPhotoFile: File?,
        markerPhotoFile: File?,
        gpsLogFile: File?
    ) {
        // The edit record combines the activity row with its current action rows, which are
        // written into the archive as processed tracks.
        val activityEditRecord = activity.toEditRecord(
            actionQueries.selectByActivity(activity.id).executeAsList()
        )
        // readArchive throws when a path is recorded but the file is gone, and returns null when
        // no path is recorded.
        val existingArchive = readArchive(activity)
        // With no recorded archive the method does nothing; it never creates a new archive.
        if (existingArchive != null) {
            try {
                existingArchive.edit(archiveFileSystem) {
                    tracksFile?.let {
                        // Only files that were supplied replace entries, so any entry whose file
                        // is null keeps its old content.
                        updateEntry(SlopesArchive.TRACKS_FILE, it)
                    }
                    coverPhotoFile?.let {
                        updateEntry(SlopesArchive.COVER_PHOTO_FILE, it)
                    }
                    markerPhotoFile?.let {
                        updateEntry(SlopesArchive.MARKER_PHOTO_FILE, it)
                    }
                    gpsLogFile?.let {
                        updateEntry(SlopesArchive.GPS_LOG_FILE, it)
                    }
                    // The processed tracks entry is added on every edit, whether or not any files
                    // were supplied.
                    addEntry(SlopesArchive.PROCESSED_TRACKS_FILE, activityEditRecord)
                }
            } catch (e: Throwable) {
                Timber.e(e, "Error updating activity archive with new data and photos")
                // The error is logged and then rethrown, so the caller's execute block sees the
                // failure.
                throw e
            }
        }
    }

    /**
     * Each patch field that is null keeps the stored value. The stored row must exist because
     * executeAsOne is used.
     */
    fun patchActivity(
        activityId: String,
        activity: ActivityPatchData,
        locations: List<TrackPoint>
    ) {
        val activityDetails = activityQueries.activityById(activityId)
            .executeAsOne()

        execute(actionQueries) {
            // If new data is provided, update the actions
            val actionsList = activity.actions
            // A non-null action list replaces all actions, so an empty list deletes every action
            // of the activity.
            if (actionsList != null) {
                actionQueries.deleteByActivity(activityId)
                actionsList.forEach { action ->
                    insertAction(
                        action,
                        locations,
                        activityId,
                        action.sportType ?: Sport.Ski
                    )
                }
            } else {
                // Otherwise, if sport type changed, update its actions
                activity.sportType?.let { sport ->
                    actionQueries.updateByActivity(sport, activityId)
                }
            }

            // Fields the patch cannot change are copied from the row read before the block. For
            // example, a null patch distance with a stored 12.5 keeps 12.5. Descent is always the
            // stored cleanDescent, even when vertical is patched, and overrides are merged from
            // the stored row and the patch.
            saveActivity(
                peakAltitude =
                activity.peakAltitude ?: activityDetails.peakAltitude,
                distance = activity.distance ?: activityDetails.distance,
                topSpeed = activity.topSpeed ?: activityDetails.topSpeed,
                altitudeOffset = activityDetails.altitudeOffset,
                centerLat = activityDetails.centerLat,
                centerLong = activityDetails.centerLong,
                descent = activityDetails.cleanDescent,
                vertical = activity.vertical ?: activityDetails.vertical,
                ascent = activity.ascent ?: activityDetails.ascent,
                season = activityDetails.season,
                processedByBuild = activityDetails.processedByBuild,
                source = activityDetails.source,
                equipmentType = activityDetails.equipmentType,
                sportType = activity.sportType ?: activityDetails.sportType,
                id = activityId,
                notes = activityDetails.notes,
                overrides = activityDetails.mergeOverrides(activity),
                type = activityDetails.type,
                version = activityDetails.version,
                sourceDevice = activityDetails.sourceDevice,
                ignoredPhotos = activityDetails.ignoredPhotos,
                end = activityDetails.end,
                recordEnd = activityDetails.recordEnd,
                recordStart = activityDetails.recordStart,
                start = activityDetails.start,
                timezoneOffset = activityDetails.timezoneOffset,
                resortIds = activityDetails.resortIds,
                resortNames = activityDetails.resortNames,
                parsedConditions = activityDetails.parsedConditions,
                rodeWith = activity.rodeWith ?: activityDetails.rodeWith,
                activityQueries = activityQueries,
                isFavorite = activityDetails.favorite
            )
        }
    }

    override fun importArchive(
        activity: ActivityResponse,
        tracks: File,
        coverPhoto: File?,
        markerPhoto: File?,
        gpsLogFile: File?
    ) {
        // Activities whose source does not belong to the user are skipped entirely, so nothing is
        // saved and no archive is written.
        if (activity.source.belongsToUser) {
            // The track file is parsed before the execute block, so file reading happens outside
            // it.
            val buildCleanTrack = tracks.source().buffer().use { stream ->
                trackParser.parse(stream)
            }
            execute(activityQueries) {
                saveActivity(activity, buildCleanTrack)
                // archiveActivity reports failure by returning false, and turning that into an
                // exception here ends the execute block with an error instead of a silent false.
                if (!archiveActivity(activity.id, buildCleanTrack, coverPhoto, markerPhoto, gpsLogFile)) {
                    throw IllegalStateException("Error creating activity archive.")
                }
            }
        }
    }

    /**
     * Returns false without deleting anything when no activity has this id. Otherwise it deletes
     * the actions before the activity row.
     */
    fun deleteActivity(activityId: String): Boolean = executeWithResult(activityQueries) {
        val activity = activityQueries.activityById(activityId).executeAsOneOrNull()
        if (activity == null) {
            false
        } else {
            actionQueries.deleteByActivity(activityId)
            activityQueries.deleteById(activityId)
            true
        }
    }

    /**
     * Writes a new archive and returns true. It returns false when the row is missing or when any
     * step from the temp file to the archive write throws.
     */
    fun archiveActivity(
        activityId: String,
        cleanLocations: List<TrackPoint>,
        coverPhotoFile: File?,
        markerPhotoFile: File?,
        gpsLogFile: File?
    ): Boolean {
        val activity = activityQueries.activityById(activityId).executeAsOneOrNull() ?: return false
        try {
            // The UUID in the prefix keeps concurrent calls from sharing a temp file in the cache
            // directory.
            val cleanFile = File.createTempFile(
                "GPS.csv_${UUID.randomUUID()}",
                null,
                application.cacheDir
            )
            try {
                // The whole CSV buffer is read as UTF-8 and written to the temp file, which
                // becomes the archive's tracks entry.
                FlagReader.toCsv(cleanLocations).use { buffer ->
                    cleanFile.writeText(buffer.readUtf8(buffer.size))
                }
                activity.writeGpsLog { builder ->
                    builder.addEntry(SlopesArchive.TRACKS_FILE, cleanFile)
                    coverPhotoFile?.let { builder.addEntry(SlopesArchive.COVER_PHOTO_FILE, it) }
                    markerPhotoFile?.let { builder.addEntry(SlopesArchive.MARKER_PHOTO_FILE, it) }
                    gpsLogFile?.let { builder.addEntry(SlopesArchive.GPS_LOG_FILE, it) }
                }
            } finally {
                // The temp file is deleted on success and on failure, after the archive has copied
                // it.
                cleanFile.delete()
            }
        } catch (e: Throwable) {
            Timber.e(e, "Error creating activity archive.")
            return false
        }
        // This runs only after the archive is written, because every failure path returns before
        // reaching it.
        seasonStore.deleteBefore(activity.season)
        return true
    }

    /**
     * This is declared inside the repository so it can use activityQueries and filesDir. It picks
     * a free path, records it on the activity row, and then builds the archive there through the
     * builder.
     */
    fun Activity2.writeGpsLog(block: (ArchiveBuilder) -> Unit) {
        val id = this.id
        val gpsLogsFolder = File(filesDir, "GPSLogs")
        // A folder that cannot be created is only logged, and writing then goes ahead.
        if (!gpsLogsFolder.exists() && !gpsLogsFolder.mkdir()) {
            Timber.e("Could not create Slopes GPS log folder")
        }
        var i = 0
        var path: String
        // Number the file name until no other activity uses the path
        while (true) {
            // i = 0 gives GPSLogs/<title>.slopes, and i = 1 gives GPSLogs/<title>1 .slopes, with a
            // space before the extension.
            val ifDup = if (i > 0) "$i " else ""
            path = "GPSLogs/${describeTitle(this)}$ifDup.slopes"
            // The loop ends only when the query returns exactly false for this path and id.
            if (activityQueries.activityExists(path, id).executeAsOneOrNull() == false) break
            i++
        }
        // The path is saved on the row before the archive file is written.
        activityQueries.setGpsLogPath(path, id)
        File(filesDir, path).writeArchive(archiveFileSystem, block)
    }

    /**
     * Paths are stored relative to filesDir.
     */
    fun readArchive(activity: Activity2): ActivityArchive? {
        val gpsLogPath = activity.gpsLogPath
        if (gpsLogPath != null) {
            val file = File(filesDir, gpsLogPath)
            if (!file.exists()) {
                throw FileNotFoundException("Error reading archive file")
            }
            return ActivityArchive(file)
        }
        return null
    }

    /**
     * Takes the points whose time lies within the action's start and end, both inclusive, and
     * relies on the points being in time order. For example, with start 100, end 200 and point
     * times 90, 150, 200, 210, it keeps 150 and 200 and stops at 210.
     */
    fun insertAction(
        action: ActionResponse,
        points: List<TrackPoint>,
        activityId: String,
        sportType: Sport,
    ) {
        val actionLocations = ArrayList<LocationSample>()
        for (point in points) {
            // Each point is cast to LocationSample, so a point of any other type throws
            // ClassCastException.
            val location = point as LocationSample
            // Breaking at the first point past the end skips the rest of the list, which is why
            // the points must be in time order.
            if (location.time > action.end) break
            if (location.time >= action.start) {
                actionLocations.add(location)
            }
        }
        actionQueries.insertAction(
            activity_id = activityId,
            action_type = action.type,
            points = actionLocations,
            start = action.start,
            end = action.end,
            duration = action.duration,
            distance = action.distance,
            ascent = action.ascent(sportType),
            vertical = action.vertical,
            descent = action.descent ?: if (action.type == ActivityType2.RUN)
                action.vertical else 0.0,
            max_altitude = action.maxAltitude,
            min_altitude = action.minAltitude,
            max_lat = action.maxLat,
            max_lng = action.maxLong,
            min_lat = action.minLat,
            min_lng = action.minLong,
            top_speed = action.topSpeed,
            top_speed_altitude = action.topSpeedLocation.altitude,
            top_speed_lat = action.topSpeedLocation.lat,
            top_speed_lng = action.topSpeedLocation.lng,
            min_speed = action.minSpeed,
            average_speed = action.averageSpeed,
            time_of_day = action.timeOfDay,
            number_of_type = action.numberOfType.toLong(),
            calories_burned = action.calories,
            track_ids = action.trackIds?.split(','),
        )
    }

    companion object {
        @JvmField
        val INVALID_FILE_CHARS = listOf("|", "\\", "?", "*", "<", "\"", ":", ">", "+", "[", "]", "/", "'")

        /**
         * Only distance, vertical, ascent and top speed are compared, so a change in any other
         * field returns false.
         */
        @JvmStatic
        fun activityChanged(
            old: Activity2,
            updated: Activity2
        ) = (
                old.distance != updated.distance
                        || old.vertical != updated.vertical
                        || old.ascent != updated.ascent
                        || old.topSpeed != updated.topSpeed
                )
    }
}
