package com.zalmetix.slopes.data

import app.activity.ActivityFacade
import app.activity.ActivityFilter
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import app.records.ActivityType2
import app.records.SnowSurface
import app.records.SportType2
import app.records.TimeOfDay
import app.records.TrackSource
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.SeasonQueries
import com.zalmetix.slopes.vo.ActionBody
import com.zalmetix.slopes.vo.ActionResponse
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.TopSpeedLocation
import com.squareup.moshi.Moshi
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.time.Instant
import app.csv.LocationCsv
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.Segment
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter
import importer.ImportedActivityStore
import okio.buffer
import okio.source
import timber.log.Timber
import java.time.LocalDate
import java.time.Month
import java.time.ZoneOffset
import app.records.SportType as ApiSportType
import com.zalmetix.slopes.vo.SportType

/**
 * The activities kept on this device, with their actions, in the app's database: what the sync
 * jobs store from the server and send to it. The wire forms (app.records enums) and the stored
 * ones (com.zalmetix.slopes.vo enums) hold the same constants, matched by name.
 */
class RealActivityStore(
    @JvmField val activityQueries: ActivityQueries,
    @JvmField val actionQueries: ActionQueries,
    private val seasonQueries: SeasonQueries,
    private val adapterFactory: ProcessorToActivityAdapter.Factory? = null,
    /** The app's files directory, under which the activities' track archives lie (GPSLogs). */
    private val filesDir: File? = null,
) : ActivityFilter, ActivityFacade, ImportedActivityStore {

    /**
     * An imported activity, made from its segments by the processor adapter as a recording is and
     * stored under [id], with the metadata its builder left in [dataFolder] (zone, resort, sport);
     * its logs there (GPS.csv its clean points, RawGPS.csv every point read), its Metadata.xml and the imported
     * [sourceFile] go into its track archive as a recording's do (GPSLogs/<id>.slopes under
     * [filesDir], its gps_log_path). The imported file gives the source: .skiz, else GPX. False
     * when it could not be stored.
     */
    override fun storeActivity(id: String, segments: List<Segment>, dataFolder: File, photos: File?, sourceFile: File?): Boolean =
        runCatching {
            // The app's own file keeps no source file: its day is the app's own.
            val source = if (sourceFile?.extension.equals("skiz", ignoreCase = true)) ActivitySource.IMPORT_SKIZ else if (sourceFile == null) ActivitySource.SLOPES else ActivitySource.IMPORT_GPX
            val cleanLocations = File(dataFolder, archive.ActivityArchive.GPS_CSV).source().buffer().use { LocationCsv.decode(it) }
            val metadata = File(dataFolder, "RecordingMetadata.backup").takeIf { it.exists() }
                ?.let { Moshi.Builder().build().adapter(RecordingMetadata.Json::class.java).fromJson(it.readText())?.fromJson() }
                ?: RecordingMetadata()
            val start = segments.mapNotNull { it.start }.min()
            adapterFactory!!.create(
                source, segments, cleanLocations, metadata, emptyList(),
                start, segments.mapNotNull { it.end }.max(),
            ).createActivity(id)
            if (filesDir != null) {
                val gpsLogPath = "GPSLogs/$id.slopes"
                val archiveFile = File(filesDir, gpsLogPath).apply { parentFile!!.mkdirs() }
                ZipOutputStream(archiveFile.outputStream().buffered()).use { zip ->
                    archive.ActivityArchive.writeMetadata(zip, id, metadata.zoneId.rules.getOffset(start), metadata.equipmentType)
                    for (log in listOfNotNull(File(dataFolder, archive.ActivityArchive.GPS_CSV), File(dataFolder, archive.ActivityArchive.RAW_GPS_CSV), sourceFile)) {
                        zip.putNextEntry(ZipEntry(log.name))
                        log.inputStream().use { it.copyTo(zip) }
                    }
                }
                activityQueries.updateGpsLogPath(gpsLogPath, id)
            }
        }.onFailure { Timber.w(it, "Could not store imported activity $id") }.isSuccess

    /** The track archive's Metadata.xml written again with the equipment the importer set after the activity was stored. */
    override fun equipmentSet(id: String) {
        val activity = get(id) ?: return
        val archiveFile = File(filesDir ?: return, activity.gps_log_path ?: return)
        val entries = ZipFile(archiveFile).use { zip -> zip.entries().toList().filter { it.name != "Metadata.xml" }.map { it.name to zip.getInputStream(it).readBytes() } }
        ZipOutputStream(archiveFile.outputStream().buffered()).use { zip ->
            archive.ActivityArchive.writeMetadata(zip, id, activity.time_zone_offset, activity.equipment)
            for ((name, bytes) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(bytes)
            }
        }
    }

    /** The activity queries the screens run their own statements on (the logbook's season check). */
    val queries: ActivityQueries
        get() = activityQueries

    /** The stored activities, newest first, again whenever they change (the photo cache, merch checks). */
    fun observeActivities(): Flow<List<Activity>> = getAllAsFlow()

    /** The logbook's lifetime card: [lifetimeStats]. */
    fun activities(): Flow<app.activity2.LifetimeCellModel> = lifetimeStats()

    /** One value when collected, then one after each write to the activity table. */
    fun changes(): Flow<Unit> =
        activityQueries.selectCount().asFlow().map { }

    /**
     * The logbook's recordings: each season that holds activities, newest season first, with its
     * activities newest first; again whenever the seasons or activities change.
     */
    fun seasonSummaries(): Flow<Map<app.activity2.SeasonCellModel, List<app.activity2.RecordingCellModel>>> =
        seasonQueries.selectAll().asFlow().mapToList(Dispatchers.IO)
            .combine(activityQueries.selectAll().asFlow().mapToList(Dispatchers.IO)) { seasons, activities ->
                val bySeason = activities.groupBy { it.season }
                seasons.filter { bySeason.containsKey(it.id) }
                    .sortedByDescending { it.start }
                    .associate { season ->
                        val recordings = bySeason.getValue(season.id).sortedByDescending { it.start }.map { it.toCell() }
                        season.toCell(recordings.sumOf { it.runs }) to recordings
                    }
            }
            // The actions are read while the cells are built: off the collector's thread.
            .flowOn(Dispatchers.IO)

    private fun com.zalmetix.slopes.db.Season.toCell(runs: Int) = app.activity2.SeasonCellModel(
        id = id,
        name = app.activity2.SeasonDates.formatSeason(hemisphere, start, end),
        shortName = app.activity2.SeasonDates.formatSeasonShort(hemisphere, start, end),
        hemisphere = hemisphere,
        start = start,
        end = end,
        days = Math.toIntExact(days),
        runs = runs,
        vertical = vertical,
        ascent = ascent,
    )

    /** The activity as the logbook lists it; its runs and climbs are counted from its actions. */
    private fun Activity.toCell(): app.activity2.RecordingCellModel {
        val actions = actionQueries.selectByActivity(id).executeAsList()
        return app.activity2.RecordingCellModel(
            id = id,
            locationName = location_name,
            locationId = location_id,
            start = start,
            end = end,
            zoneOffset = time_zone_offset,
            recordStart = record_start,
            recordEnd = record_end,
            duration = java.time.Duration.between(start, end),
            runs = actions.count { it.type == ActionType.RUN },
            climbs = actions.count { it.type == ActionType.USER_ASCENT },
            equipment = equipment,
            isFavorite = is_favorite,
            conditions = conditions.map { it.name },
            seasonId = season,
            notes = notes,
            friends = ArrayList(rode_with),
            gpsLogPath = gps_log_path,
            imageFilename = image_filename,
            // The store keeps no trips; the logbook's view model names each recording's trip by dates.
            trip = null,
        )
    }

    override fun get(activityId: String): Activity? =
        activityQueries.selectById(activityId).executeAsOneOrNull()

    override fun get(activityIds: List<String>): List<Activity> =
        activityQueries.selectByIds(activityIds).executeAsList()

    override fun getAll(): List<Activity> = activityQueries.selectAll().executeAsList()

    override fun activityCount(): Int = activityQueries.selectCount().executeAsOne().toInt()

    /**
     * The activity with its actions, again whenever either changes (the deep link to a day waits
     * for it); the activity is null while none is stored under the id.
     */
    fun observeActivity(activityId: String): Flow<Pair<Activity?, List<Action>>> =
        combine(
            activityQueries.selectById(activityId).asFlow().mapToOneOrNull(Dispatchers.IO),
            actionQueries.selectByActivity(activityId).asFlow().mapToList(Dispatchers.IO),
            ::Pair,
        )

    override fun watchActivity(activityId: String): Flow<Activity> =
        activityQueries.selectById(activityId).asFlow().mapToOne(Dispatchers.IO)

    override fun watchActions(activityId: String): Flow<List<Action>> =
        actionQueries.selectByActivity(activityId).asFlow().mapToList(Dispatchers.IO)

    override fun getAllAsFlow(): Flow<List<Activity>> =
        activityQueries.selectAll().asFlow().mapToList(Dispatchers.IO)

    /** Days from the activities, runs, vertical, run time and run distance from their actions. */
    override fun lifetimeStats(): Flow<app.activity2.LifetimeCellModel> =
        activityQueries.lifetimeActivityStats().asFlow().mapToOne(Dispatchers.IO)
            .combine(actionQueries.lifetimeActionStats().asFlow().mapToOne(Dispatchers.IO)) { activities, actions ->
                app.activity2.LifetimeCellModel(
                    days = activities.dayCount,
                    runs = actions.runCount,
                    vertical = actions.totalRunVertical,
                    timeOnRuns = java.time.Duration.ofMillis((actions.runTime * 1000).toLong()),
                    distance = actions.totalRunDistance,
                )
            }

    /** Writes the note and conditions; every other field keeps its stored value. An unknown id is left alone. */
    override fun completeActivity(activityId: String, note: String?, conditions: List<SnowSurface>) {
        val activity = get(activityId) ?: return
        write(activity.copy(notes = note, conditions = conditions.map { SnowCondition.valueOf(it.name) }))
    }

    override fun updateActivities(activities: List<Activity>?) {
        activityQueries.transaction {
            activities.orEmpty().forEach { write(it) }
            // Each season once, after all its days are written.
            activities.orEmpty().map { it.season }.distinct().forEach { updateSeason(it) }
        }
    }

    /** An unknown id is left alone. */
    override fun updateRodeWith(activityId: String, accountIds: List<String>) {
        get(activityId)?.let { write(it.copy(rode_with = accountIds)) }
    }

    /** Writes the activity's user-editable fields and the statistics that follow from them. */
    private fun write(activity: Activity) {
        activityQueries.update(
            equipment = activity.equipment,
            sport = activity.sport,
            location_id = activity.location_id,
            location_name = activity.location_name,
            notes = activity.notes,
            conditions = activity.conditions,
            rode_with = activity.rode_with,
            overrides = activity.overrides,
            start = activity.start,
            end = activity.end,
            center_lat = activity.center_lat,
            center_long = activity.center_long,
            distance = activity.distance,
            peak_altitude = activity.peak_altitude,
            top_speed = activity.top_speed,
            vertical = activity.vertical,
            id = activity.id,
        )
    }

    override fun storeActivity(activity: ActivityResponse) {
        activityQueries.transaction {
            val kept = get(activity.id)
            activityQueries.insertOrReplace(
                id = activity.id,
                equipment = EquipmentType.valueOf(activity.equipmentType.name),
                is_favorite = activity.favorite,
                needs_refresh_on_upgrade = activity.forceReprocess,
                peak_altitude = activity.peakAltitude,
                processing = false,
                source = ActivitySource.valueOf(activity.source.name),
                time_zone_offset = activity.timezoneOffset,
                season = kept?.season ?: seasonFor(activity.start, activity.timezoneOffset, activity.centerLat),
                trip = activity.trip,
                center_lat = activity.centerLat,
                center_long = activity.centerLong,
                distance = activity.distance,
                end = activity.end,
                record_end = activity.recordEnd,
                record_start = activity.recordStart,
                start = activity.start,
                top_speed = activity.topSpeed,
                vertical = activity.vertical,
                processed_by_build = activity.processedByBuild.toLong(),
                gps_log_path = kept?.gps_log_path,
                location = activity.resortIds.firstOrNull(),
                location_id = activity.resortIds,
                location_name = activity.resortNames,
                notes = activity.notes,
                conditions = activity.conditionList.map { SnowCondition.valueOf(it.name) },
                overrides = activity.overrides,
                rode_with = activity.rodeWith.orEmpty(),
                version = activity.version,
                sport = SportType.valueOf(activity.sportType.name),
                altitude_offset = activity.altitudeOffset ?: 0.0,
                image_filename = kept?.image_filename,
                source_device = activity.sourceDevice,
                ignored_photos = activity.ignoredPhotos,
                ascent = activity.ascent ?: 0.0,
                descent = activity.descent ?: activity.vertical,
            )
            actionQueries.deleteByActivity(activity.id)
            activity.actions.forEach { insertAction(activity.id, it) }
            get(activity.id)?.let { updateSeason(it.season) }
        }
    }

    /**
     * The season the day starting at [start] falls in, made when it is the first day of it: a
     * northern season runs from October 1 to September 30, a southern one from April 1 to
     * March 31; the hemisphere is the one of the activity's centre.
     */
    private fun seasonFor(start: Instant, offset: ZoneOffset, latitude: Double): Long {
        val hemisphere = if (latitude < 0) SeasonType.SOUTHERN else SeasonType.NORTHERN
        val firstMonth = if (hemisphere == SeasonType.NORTHERN) Month.OCTOBER else Month.APRIL
        val day = start.atOffset(offset).toLocalDate()
        val seasonStart = LocalDate.of(day.year, firstMonth, 1).minusYears(if (day.month < firstMonth) 1L else 0L)
        val seasonEnd = seasonStart.plusYears(1L).minusDays(1L)
        seasonQueries.selectForStartEndHemisphere(seasonStart, seasonEnd, hemisphere).executeAsOneOrNull()?.let { return it.id }
        seasonQueries.insertOrIgnore(hemisphere, seasonEnd, seasonStart)
        return seasonQueries.selectForStartEndHemisphere(seasonStart, seasonEnd, hemisphere).executeAsOne().id
    }

    /**
     * Sums the season's days, distance, vertical, ascent and top speed again from its activities; a
     * season left without activities goes.
     */
    fun updateSeason(season: Long) {
        if (activityQueries.selectBySeason(season).executeAsList().isEmpty()) {
            seasonQueries.deleteById(season)
            return
        }
        seasonQueries.updateDays(season)
        seasonQueries.updateDistance(season)
        seasonQueries.updateVertical(season)
        seasonQueries.updateAscent(season)
        seasonQueries.updateTopSpeed(season)
    }

    private fun insertAction(activityId: String, action: ActionResponse) {
        actionQueries.insert(
            duration = action.duration,
            max_alt = action.maxAltitude,
            min_alt = action.minAltitude,
            number_of_type = action.numberOfType.toLong(),
            time_of_day = ActionTimeOfDay.valueOf(action.timeOfDay.name),
            activityId = activityId,
            avg_speed = action.averageSpeed,
            calories = action.calories,
            distance = action.distance,
            end = action.end,
            max_lat = action.maxLat,
            max_long = action.maxLong,
            min_lat = action.minLat,
            min_long = action.minLong,
            min_speed = action.minSpeed,
            start = action.start,
            top_speed = action.topSpeed,
            top_speed_alt = action.topSpeedLocation.altitude,
            top_speed_lat = action.topSpeedLocation.lat,
            top_speed_long = action.topSpeedLocation.long,
            vertical = action.vertical,
            track_ids = action.trackIds?.split(",")?.filter { it.isNotEmpty() },
            type = ActionType.valueOf(action.type.name),
            gps_data = emptyList(),
            ascent = action.ascent ?: 0.0,
            descent = action.descent ?: if (action.type == ActivityType2.RUN) action.vertical else 0.0,
        )
    }

    override fun deleteActivity(activityId: String) {
        activityQueries.transaction {
            val season = get(activityId)?.season
            actionQueries.deleteByActivity(activityId)
            activityQueries.deleteById(activityId)
            season?.let { updateSeason(it) }
        }
    }

    override fun requestBody(activityId: String, deviceId: String): ActivityBody? {
        val activity = get(activityId) ?: return null
        val actions = actionQueries.selectByActivity(activityId).executeAsList().map { it.toBody() }
        return ActivityBody(
            id = activity.id,
            originDevice = deviceId,
            version = activity.version,
            resortIds = activity.location_id,
            timezoneOffset = activity.time_zone_offset,
            equipmentType = SportType2.valueOf(activity.equipment.name),
            sportType = ApiSportType.valueOf(activity.sport.name),
            source = TrackSource.valueOf(activity.source.name),
            start = activity.start,
            end = activity.end,
            recordStart = activity.record_start,
            recordEnd = activity.record_end,
            favorite = activity.is_favorite,
            processedByBuild = activity.processed_by_build.toInt(),
            overrides = activity.overrides,
            actions = actions,
            centerLat = activity.center_lat,
            centerLong = activity.center_long,
            distance = activity.distance,
            peakAltitude = activity.peak_altitude,
            altitudeOffset = activity.altitude_offset,
            vertical = activity.vertical,
            ascent = activity.ascent,
            descent = activity.descent,
            topSpeed = activity.top_speed,
            trip = activity.trip,
            rodeWith = activity.rode_with,
            notes = activity.notes,
            conditions = activity.conditions.map { SnowSurface.valueOf(it.name) },
            sourceDevice = activity.source_device,
            ignoredPhotos = activity.ignored_photos,
        )
    }

    private fun Action.toBody(): ActionBody = ActionBody(
        averageSpeed = avg_speed,
        calories = calories,
        distance = distance,
        duration = duration,
        end = end,
        maxAltitude = max_alt,
        maxLat = max_lat,
        maxLong = max_long,
        minAltitude = min_alt,
        minLat = min_lat,
        minLong = min_long,
        minSpeed = min_speed,
        numberOfType = number_of_type.toInt(),
        start = start,
        timeOfDay = TimeOfDay.valueOf(time_of_day.name),
        topSpeed = top_speed,
        topSpeedLocation = TopSpeedLocation(top_speed_lat, top_speed_long, top_speed_alt),
        trackIds = track_ids?.joinToString(","),
        type = ActivityType2.valueOf(type.name),
        vertical = vertical,
        ascent = ascent,
        descent = descent,
    )

    private fun Action.insertFor(activityId: String) {
        actionQueries.insert(
            duration, max_alt, min_alt, number_of_type, time_of_day, activityId, avg_speed, calories, distance, end,
            max_lat, max_long, min_lat, min_long, min_speed, start, top_speed, top_speed_alt, top_speed_lat,
            top_speed_long, vertical, track_ids, type, gps_data, ascent, descent,
        )
    }

    /** The files each activity waiting to be sent gained, as this process was told them. */
    private val pendingAssets = java.util.concurrent.ConcurrentHashMap<String, List<String>>()

    /** The activity loses its server version, so it counts as not sent until the server takes it again. */
    override fun markPendingUpload(activityId: String, newAssets: List<String>, isNew: Boolean) {
        pendingAssets.merge(activityId, newAssets) { old, added -> (old + added).distinct() }
        activityQueries.setVersion(null, activityId)
    }

    override fun getActivityVersions(): Map<String, String?> =
        activityQueries.selectAll().executeAsList().associate { it.id to it.version }

    /** The stored activities with no server version; files gained before a restart are not known. */
    override fun getPendingActivityUploads(): List<Pair<String, List<String>>> =
        activityQueries.selectUnsynced().executeAsList().map { it.id to pendingAssets[it.id].orEmpty() }

    override fun markSynced(activityId: String, newId: String?, version: String?) {
        activityQueries.transaction {
            val id = if (newId != null && newId != activityId) {
                // The actions name their activity: they move to the new id with it.
                val actions = actionQueries.selectByActivity(activityId).executeAsList()
                actionQueries.deleteByActivity(activityId)
                activityQueries.changeId(newId, activityId)
                actions.forEach { it.insertFor(newId) }
                newId
            } else {
                activityId
            }
            activityQueries.setVersion(version, id)
            pendingAssets.remove(activityId)
        }
    }
}
