/*
 * Imports one activity archive into local storage. It requires Metadata.xml, the cleaned GPS CSV
 * and the raw GPS CSV; if any is absent, or the cleaned track parses to nothing, it logs the
 * reason and returns null. Both tracks pass through a GpxWriter into the shared CsvParser, and the
 * metadata XML is decoded into an ActivityNode. The activity row is saved first, then each action
 * is inserted with its time slice of the cleaned track. Finally the raw GPS bytes and an optional
 * photo are copied into temp files and returned with the activity identifier.
 */
package app.importer

import android.content.Context
import app.R
import app.activity.ActivityNode
import app.activity2.SeasonStore
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.altitude.LocationHelper
import app.altitude.LocationSample
import app.altitude.NearbyResortResolver
import app.archive.ActivityArchive
import app.config.CsvParser
import app.io.GpxWriter
import app.localization.LanguageManager
import app.localization.localizedName
import app.logging.Logger3
import app.model.ActionType
import app.model.SnowCondition
import app.model.Sport
import app.stats.ActionStats
import app.units.DurationConverter
import app.util.StringResources
import app.util.estimateCalories
import app.work2.ActivityCalculator
import app.xml.XmlEncoder
import app.zip.FileOps
import app.zip.FileReadException
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID

class ActivityImporter3(
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val xmlFormat: XmlEncoder,
    private val seasonStore: SeasonStore,
    private val userStore: UserStore,
    private val stringResources: StringResources,
    private val resolver: NearbyResortResolver
) : FallbackDetector {

    /**
     * A single parser, reused for both the cleaned and the raw track.
     */
    private val converter = CsvParser(LocationHelper())

    suspend fun importFiles(context: Context, file: File, tempDir: File): ImportResult? {
        val activityFile = ActivityArchive(file)
        // A failed read is handled the same way as a missing entry: both give null, and the import
        // stops below.
        val metadataBytes = try {
            if (FileOps.hasEntry(file, "Metadata.xml")) FileOps.readEntry(file, "Metadata.xml") else null
        } catch (_: FileReadException) { null }
        if (metadataBytes == null) {
            // The message is logged first, then the function returns null. Every early exit below
            // follows this pattern.
            Logger3.log("Can't import: Metadata.xml is missing from file").also { return null }
        }
        val cleanGpsBytes = activityFile.cleanGpsBytes()
        if (cleanGpsBytes == null) {
            Logger3.log("Can't import: GPS.csv is missing from file").also { return null }
        }

        // The bytes are written into the writer and then parsed from it; use closes the writer
        // once parsing finishes.
        val cleanLocations = GpxWriter().use { gpx ->
            gpx.write(cleanGpsBytes)
            converter.parseTrack(gpx)
        }
        // An empty cleaned track is fatal because the resort lookup and the per-action slices both
        // depend on it.
        if (cleanLocations.isEmpty()) {
            Logger3.log("Can't import: clean locations is empty").also { return null }
        }
        val rawGpsBytes = activityFile.rawGpsBytes()
        if (rawGpsBytes == null) {
            Logger3.log("Can't import: RawGPS.csv is missing from file").also { return null }
        }
        // Unlike the cleaned track, an empty raw track is allowed; the record times below then
        // come from the metadata.
        val rawLocations = GpxWriter().use { gpx ->
            gpx.write(rawGpsBytes)
            converter.parseTrack(gpx)
        }

        val node = xmlFormat.decode(
            ActivityNode.serializer(),
            metadataBytes.toString(Charsets.UTF_8)
        )

        // Blank pieces are dropped, so "a,,b" gives [a, b], and a blank field gives an empty list
        // rather than [""].
        val backcountryIds = node.locationId.split(",").filterNot { it.isBlank() }
        // When the metadata has no sport, this value stands in for it further down.
        val locationType = if (backcountryIds.contains("00000000-0000-0000-0000-000000000000")) Sport.SNOW_BACKCOUNTRY else Sport.SNOW_DOWNHILL

        val recordStart: Instant
        val recordEnd: Instant
        // If raw samples exist, the record span runs from the first to the last raw sample time;
        // otherwise it comes from the metadata.
        if (rawLocations.isEmpty()) {
            recordStart = node.recordStart.toInstant()
            recordEnd = node.recordEnd.toInstant()
        } else {
            recordStart = rawLocations.first().time()
            recordEnd = rawLocations.last().time()
        }
        val localizationContext = LanguageManager(context)
        // Only the two branches below that lack usable names call this suspend lambda, so the
        // resolver is queried only when needed. It refreshes the resolver from the first cleaned
        // sample, which exists because an empty cleaned track already returned, and yields either
        // one localized resort name or nothing.
        val nearbyResortName = suspend {
            cleanLocations.firstOrNull()?.let { resolver.refreshNearbyResorts(it, recordStart) }
            val firstResort2 = resolver.closeResort
            if (firstResort2 == null) {
                emptyList()
            } else {
                val name = firstResort2.localizedName(localizationContext)
                listOf(name)
            }
        }
        val locationIds: List<String>
        // Example: ids "x" with names "A, ,B" give names [A, B]. Ids "x" with names " , " give an
        // empty name list, so the resolver is used. No ids at all give the fixed id and the
        // placeholder string.
        val locationName: List<String> = when {
            backcountryIds.isEmpty() || backcountryIds.contains("00000000-0000-0000-0000-000000000000") -> {
                locationIds = listOf("00000000-0000-0000-0000-000000000000")
                listOf(stringResources.getString2(R.string.main_empty))
            }
            node.locationName.isNullOrEmpty() -> {
                locationIds = backcountryIds
                nearbyResortName()
            }
            else -> {
                val list = node.locationName.split(",").filterNot { it.isBlank() }
                if (list.isNotEmpty()) {
                    locationIds = backcountryIds
                    list
                } else {
                    locationIds = backcountryIds
                    nearbyResortName()
                }
            }
        }

        // The decimal offset is split into hours and minutes. For 5.5 this gives 5 and 30; for
        // -3.5 it gives -3 and -30, so both parts share a sign, as ofHoursMinutes requires.
        val utcOffset = ZoneOffset.ofHoursMinutes(
            node.timeZoneOffset.toInt(),
            ((node.timeZoneOffset - node.timeZoneOffset.toInt()) * 60).toInt()
        )

        // Missing ascent is rebuilt by summing the per-action ascent, and missing descent falls
        // back to vertical. The season is chosen by the end instant. Unknown condition tokens are
        // dropped. Favorite is true only for the exact string "1".
        ActivityCalculator.saveActivity(
            node.peakAltitude,
            node.altitudeOffset ?: 0.0,
            node.centerLat,
            node.centerLong,
            node.distance,
            node.topSpeed,
            node.vertical,
            node.ascent ?: node.actions.items.sumOf { ActionStats.ascent(it, node.sport ?: locationType) },
            node.descent ?: node.vertical,
            seasonStore.seasonAt(node.end.toInstant(), utcOffset, node.centerLat).id,
            node.processedByBuild,
            node.source,
            node.sourceDevice,
            node.sport ?: locationType,
            node.identifier,
            node.notes,
            node.overrides,
            null,
            null,
            node.equipment,
            node.ignoredPhotos,
            node.end.toInstant(),
            recordEnd,
            recordStart,
            node.start.toInstant(),
            utcOffset,
            locationIds,
            locationName,
            node.conditions?.split(",")?.mapNotNull { SnowCondition.fromValue(it) } ?: emptyList(),
            emptyList(),
            activityQueries,
            node.favorite.equals("1", ignoreCase = false)
        )

        val date = LocalDate.from(node.start)
        // Weight may be null for this date; calories are then stored as null.
        val weight = userStore.weightOn(date)

        // Locations are time-ordered, so each action continues from where the previous one stopped
        var clIndex = 0
        // Samples before an action's start are skipped for good, and the first sample after its
        // end is left for the next action. Example: for an action from 10:00 to 10:05, with
        // samples at 9:59, 10:02 and 10:06, only 10:02 is kept. This single pass relies on the
        // actions also being in time order.
        node.actions.items.forEach { action ->
            val locations = ArrayList<LocationSample>()
            val locEnd = action.end.toInstant()
            val locStart = action.start.toInstant()
            while (clIndex < cleanLocations.size && cleanLocations[clIndex].time() <= locEnd) {
                if (cleanLocations[clIndex].time() >= locStart) {
                    locations.add(cleanLocations[clIndex])
                }
                clIndex++
            }
            val calories = weight?.let { it.toDouble().estimateCalories(DurationConverter.convert(action.duration)) }
            // Stays null when the action has no track ids, rather than becoming an empty list.
            val trackIds = action.trackIDs?.split(",")
            // The score reuses the ascent formula. A missing descent falls back to vertical for
            // runs and to 0 for every other action type.
            actionQueries.insertAction(
                duration = action.duration,
                maxAlt = action.maxAlt,
                minAlt = action.minAlt,
                numberOfType = action.numberOfType,
                timeOfDay = action.timeOfDay,
                activityId = node.identifier,
                avgSpeed = action.avgSpeed,
                calories = calories,
                distance = action.distance,
                end = action.end.toInstant(),
                maxLat = action.maxLat,
                maxLong = action.maxLong,
                minLat = action.minLat,
                minLong = action.minLong,
                minSpeed = action.minSpeed,
                start = action.start.toInstant(),
                topSpeed = action.topSpeed,
                topSpeedAlt = action.topSpeedAlt,
                topSpeedLat = action.topSpeedLat,
                topSpeedLong = action.topSpeedLong,
                vertical = action.vertical,
                trackIds = trackIds,
                type = action.type,
                locations = locations,
                score = ActionStats.ascent(action, node.sport ?: locationType),
                descent = action.descent ?: if (action.type == ActionType.RUN) action.vertical else 0.0,
            )
        }

        // The random UUID in the prefix keeps separate imports into the same temp directory from
        // picking the same name.
        val rawGpsFile = File.createTempFile("RawGPS.csv_${UUID.randomUUID()}", null, tempDir)
        rawGpsFile.writeBytes(rawGpsBytes)
        // The photo is optional: the result is null when there is no photo name, the entry is
        // missing or the read fails.
        val photoFile = activityFile.photoFileName()?.let { photoFileName ->
            val albums = activityFile.folder
            val photoBytes = try {
                if (FileOps.hasEntry(albums, photoFileName)) FileOps.readEntry(albums, photoFileName) else null
            } catch (_: FileReadException) { null }
            photoBytes
                ?.let { File.createTempFile(photoFileName, null, tempDir) }
                ?.apply { writeBytes(photoBytes) }
        }
        return ImportResult(node.identifier, cleanLocations, rawGpsFile, photoFile)
    }

    /**
     * A failed import becomes an empty list; a successful one becomes a single-element list.
     */
    override suspend fun importActivities(context: Context, file: File, tempDir: File): List<ImportResult> = listOfNotNull(importFiles(context, file, tempDir))
}
