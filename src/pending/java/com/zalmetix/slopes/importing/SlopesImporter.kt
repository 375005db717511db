/*
 * Turns a Slopes backup file into a stored activity. It reads the metadata XML and the clean and
 * raw GPS CSV logs, writes one activity row and one action row per recorded action, then copies
 * the raw log and any image into cache files. createActivity returns null before any database
 * write if the metadata, either GPS log, or every clean location is missing. Clean locations feed
 * the per-action location lists and the result, while raw locations only set the recorded start
 * and end times. The resort name is read from nearbyResortResolver's closeToResort right after
 * resolve, so those two calls must stay together.
 */
package com.zalmetix.slopes.importing

import android.content.Context
import com.zalmetix.slopes.R
import com.zalmetix.slopes.cabinet.GpsCsvReader
import com.zalmetix.slopes.cabinet.SlopesBackupFile
import com.zalmetix.slopes.cabinet.xml.vo.ActivityNode
import com.zalmetix.slopes.data.SeasonStore
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.ext.upsert
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.NearbyResortResolver
import com.zalmetix.slopes.time.durationOfSeconds
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.util.StringResources
import com.zalmetix.slopes.util.caloriesBurned
import com.zalmetix.slopes.vo.SnowCondition
import com.zalmetix.slopes.vo.SportType
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import nl.adaptivity.xmlutil.serialization.XML
import okio.Buffer
import timber.log.Timber

/**
 * All database writes go through the two query objects, while SeasonStore and UserStore supply the
 * season and body weight each import needs.
 */
class SlopesImporter(
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val xmlFormat: XML,
    private val seasonStore: SeasonStore,
    private val userStore: UserStore,
    private val stringResources: StringResources,
    private val nearbyResortResolver: NearbyResortResolver
) : FileImporter.Handler {

    /**
     * One reader, shared by every import, parses both the clean and the raw CSV logs into Location
     * lists.
     */
    private val gpsCsvReader = GpsCsvReader(AndroidLocationFactory())

    /**
     * Each early return logs the missing piece and returns null; once past those checks the
     * activity and its actions are written before the Result is built.
     */
    override suspend fun createActivity(
        context: Context,
        file: File,
        cacheDir: File
    ): FileImporter.Result? {
        val backupFile = SlopesBackupFile(file)
        val metadataBytes = backupFile.metadataData
        if (metadataBytes == null) {
            Timber.e("Can't import: Metadata.xml is missing from file")
            return null
        }
        val gpsFileBytes = backupFile.cleanedGPSLogData
        if (gpsFileBytes == null) {
            Timber.e("Can't import: GPS.csv is missing from file")
            return null
        }
        // The Buffer is closed by use once the reader has consumed it.
        val locations = Buffer().write(gpsFileBytes).use { gpsCsvReader.readAll(it) }
        if (locations.isEmpty()) {
            Timber.e("Can't import: clean locations is empty")
            return null
        }

        val rawGpsLogBytes = backupFile.originalGPSLogData
        if (rawGpsLogBytes == null) {
            Timber.e("Can't import: RawGPS.csv is missing from file")
            return null
        }
        // An empty raw log is allowed here; it only makes the start and end times fall back to the
        // metadata record times.
        val rawLocations = Buffer().write(rawGpsLogBytes).use { gpsCsvReader.readAll(it) }

        val activityNode = xmlFormat.decodeFromString(ActivityNode.serializer(), metadataBytes.decodeToString())

        // Resort id that marks an off-piste activity
        val offPisteResortId = "00000000-0000-0000-0000-000000000000"

        // locationId holds comma-separated resort ids; blank pieces such as those from a trailing
        // comma are dropped, so an empty locationId gives an empty list.
        val allResortIds = activityNode.locationId.split(",").filter { it.isNotBlank() }
        // This fallback is used only when the metadata names no sport.
        val fallbackSportType = if (allResortIds.contains(offPisteResortId)) {
            SportType.SNOW_BACKCOUNTRY
        } else {
            SportType.SNOW_DOWNHILL
        }

        val startTime: Instant
        val endTime: Instant
        // With raw fixes present, the recorded times are the first and last raw fix, so the raw
        // log is taken to be in time order; startInstant and endInstant below still come from the
        // metadata start and end.
        if (rawLocations.isEmpty()) {
            startTime = activityNode.recordStart.toInstant()
            endTime = activityNode.recordEnd.toInstant()
        } else {
            startTime = rawLocations.first().timestamp
            endTime = rawLocations.last().timestamp
        }

        val preferredLanguageManager = PreferredLanguageManager(context)
        // No ids, or any id equal to offPisteResortId, collapses the activity to that single id
        // with the localized off-piste name, dropping the other ids. Otherwise the ids are kept
        // and names come from metadata, and the two lists are not forced to the same length.
        val (resortIds, resortNames) = if (allResortIds.isEmpty() || allResortIds.contains(offPisteResortId)) {
            listOf(offPisteResortId) to listOf(stringResources.get(R.string.resort_off_piste))
        } else {
            val storedResortNames = activityNode.locationName?.split(",")?.filter { it.isNotBlank() }.orEmpty()
            allResortIds to storedResortNames.ifEmpty {
                // No stored names: look up the resort near the first location
                locations.firstOrNull()?.let { nearbyResortResolver.resolve(it, startTime) }
                // The return value of resolve is ignored; the name comes from closeToResort, and
                // if that is null the names list ends up empty.
                nearbyResortResolver.closeToResort?.let {
                    listOf(it.getName(preferredLanguageManager))
                }.orEmpty()
            }
        }

        // Splits a fractional hour offset into hours and minutes: 5.5 gives 5 h and 30 min, and
        // -3.5 gives -3 h and (-3.5 + 3) * 60 = -30 min, so both parts keep the same sign as
        // ZoneOffset requires.
        val zoneOffset = ZoneOffset.ofHoursMinutes(
            activityNode.timeZoneOffset.toInt(),
            ((activityNode.timeZoneOffset - activityNode.timeZoneOffset.toInt()) * 60).toInt()
        )

        // Upsert is keyed on the metadata identifier; favorite is true only for the exact string
        // "1", a missing altitudeOffset becomes 0.0, and condition entries that SnowCondition
        // cannot parse are dropped. The season comes from the metadata end instant, the zone
        // offset and the center latitude.
        activityQueries.upsert(
            identifier = activityNode.identifier,
            equipment = activityNode.equipment,
            sport = activityNode.sport ?: fallbackSportType,
            favorite = activityNode.favorite == "1",
            altitudeHigh = activityNode.peakAltitude,
            altitudeLow = activityNode.altitudeOffset ?: 0.0,
            source = activityNode.source,
            timeZoneOffset = zoneOffset,
            season = seasonStore.seasonForActivity(
                endInstant = activityNode.end.toInstant(),
                zoneOffset = zoneOffset,
                centerLatitude = activityNode.centerLat
            ).id,
            centerLatitude = activityNode.centerLat,
            centerLongitude = activityNode.centerLong,
            distance = activityNode.distance,
            endInstant = activityNode.end.toInstant(),
            endTime = endTime,
            startTime = startTime,
            startInstant = activityNode.start.toInstant(),
            peakSpeed = activityNode.topSpeed,
            vertical = activityNode.vertical,
            processedByVersion = activityNode.processedByBuild,
            resortIds = resortIds,
            resortNames = resortNames,
            notes = activityNode.notes,
            conditions = activityNode.conditions?.split(",")
                ?.mapNotNull { SnowCondition.fromJsonString(it) }.orEmpty(),
            overrides = activityNode.overrides,
            commentThreadId = null,
            featuredInLifts = emptyList(),
            null,
            sourceDevice = activityNode.sourceDevice,
            ignoredPhotos = activityNode.ignoredPhotos
        )

        // Weight is looked up for the date of the metadata start; a null weight leaves every
        // action's calories null.
        val localDate = LocalDate.from(activityNode.start)
        val weight = userStore.weightForStartInKilograms(localDate)

        // gpsIndex persists across actions, so each clean location is scanned once overall; this
        // relies on actions and locations both being sorted by time.
        var gpsIndex = 0
        activityNode.actions.actions.forEach { actionNode ->
            val actionLocations = mutableListOf<Location>()
            // Fixes before the action start are skipped and never revisited; the loop stops at the
            // first fix after the action end without advancing, so the next action checks that fix
            // again. Example: fixes at 10:00, 10:05 and 10:10 with an action from 10:02 to 10:06
            // give just 10:05, and the next action starts its scan at 10:10. Fixes that fall
            // between actions belong to none.
            while (gpsIndex < locations.size) {
                if (locations[gpsIndex].timestamp > actionNode.end.toInstant()) break
                if (locations[gpsIndex].timestamp >= actionNode.start.toInstant()) {
                    actionLocations.add(locations[gpsIndex])
                }
                gpsIndex++
            }
            // Calories depend only on weight and the action duration in seconds.
            val calories = weight?.let { caloriesBurned(weightKilograms = it, durationOfSeconds(actionNode.duration)) }

            // trackIDs is split without dropping blank pieces, unlike the resort lists, and stays
            // null when absent.
            actionQueries.insert(
                action_type = actionNode.type,
                activity = activityNode.identifier,
                avg_speed = actionNode.avgSpeed,
                calories = calories,
                distance = actionNode.distance,
                duration = actionNode.duration,
                end = actionNode.end.toInstant(),
                max_altitude = actionNode.maxAlt,
                max_latitude = actionNode.maxLat,
                max_longitude = actionNode.maxLong,
                min_altitude = actionNode.minAlt,
                min_latitude = actionNode.minLat,
                min_longitude = actionNode.minLong,
                min_speed = actionNode.minSpeed,
                start = actionNode.start.toInstant(),
                top_speed = actionNode.topSpeed,
                top_speed_alt = actionNode.topSpeedAlt,
                top_speed_lat = actionNode.topSpeedLat,
                top_speed_long = actionNode.topSpeedLong,
                vertical = actionNode.vertical,
                time_of_day = actionNode.timeOfDay,
                times_alpine_skied = actionNode.numberOfType,
                track_ids = actionNode.trackIDs?.split(','),
                locations = actionLocations
            )
        }

        // The raw GPS log bytes, not the cleaned ones, go into this uniquely named temp file in
        // cacheDir, which becomes the result's gpsLog.
        val cleanGpsFile = File.createTempFile("RawGPS.csv" + "_${UUID.randomUUID()}", null, cacheDir)
            .apply { writeBytes(rawGpsLogBytes) }
        val imageFilename = backupFile.imageFileName
        val imageBytes = imageFilename?.let { backupFile.getImageData(imageFilename) }
        var imageFile: File? = null
        // An image file is written only when the backup names an image and its data can be read;
        // otherwise image stays null.
        if (imageFilename != null && imageBytes != null) {
            imageFile = File.createTempFile(imageFilename, null, cacheDir).apply {
                writeBytes(imageBytes)
            }
        }
        // The locations returned are the clean ones, the same list that was divided among the
        // actions.
        return FileImporter.Result(
            activityId = activityNode.identifier,
            locations = locations,
            gpsLog = cleanGpsFile,
            image = imageFile
        )
    }
}
