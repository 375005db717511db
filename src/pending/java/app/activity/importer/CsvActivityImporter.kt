/*
 * Turns one CSV file of locations into a single activity. It reads and sorts the locations, then
 * finds a time zone from the filename, falling back to a time zone service. It picks a sport type
 * from the resort near the first location and feeds every location through an activity processor,
 * marking gaps longer than twenty minutes. Finally it saves the raw sorted locations to a temp
 * file and creates the activity from the processor's output. Files with too few locations, or no
 * cleaned locations after processing, yield no result.
 */
package app.activity.importer

import android.content.Context
import app.activities.ActivityTypeManager
import app.activity.processing.ActivityProcessorFactory
import app.data.parse.SessionDataCodec
import app.guide.SortComparator
import app.location.Location2
import app.location.LocationUtils
import app.location.ResortRepositoryContract
import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import app.recording2.RecordingMetadata
import app.startup.CoroutineLauncher
import app.stats.ActivityRecomputer
import app.util6.AppHelpers
import com.zalmetix.slopes.api.TimeZoneService
import okio.buffer
import okio.source
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.util.UUID

class CsvActivityImporter(
    private val timeZoneService: TimeZoneService,
    private val activityProcessorFactory: ActivityProcessorFactory,
    private val processorToActivityAdapterFactory: ActivityRecomputer,
    private val activityTypeManager: ActivityTypeManager,
    private val locationSource: ResortRepositoryContract
) :
    FileProcessor {
    private val csvReader = SessionDataCodec(LocationUtils())
    private val locationWriter = AppHelpers()

    /**
     * A skipped file becomes an empty list rather than an error.
     */
    override suspend fun process(
        context: Context,
        file: File,
        outputDirectory: File
    ): List<ImportResult> =
        listOfNotNull(importCsv(file, outputDirectory))

    private suspend fun importCsv(file: File, outputDirectory: File): ImportResult? {
        val raw = file.source().buffer().use { csvReader.readLocations(it) }
        val rawSorted = raw.sortedWith(SortComparator())
        // Requires at least 11 locations; a file with exactly 10 is skipped.
        if (rawSorted.size <= 10) {
            log.warn("Can't import CSV: fewer than 10 locations in ${file.name}")
            return null
        }

        // Parse the time zone from the filename if we can
        val originalFilename = file.nameWithoutExtension.let { f ->
            listOf("-raw", "-cleaned", "-errored").fold(f) { x, suffix -> x.replace(suffix, "") }
        }
        // The suffixes are stripped first so that only digits and offset remain. For digits
        // followed by +0100, the GMT reading is 3600 seconds later than the parsed instant, which
        // gives a +01:00 zone. Any failure, such as a short name or a missing offset, falls back
        // to resolveTimeZone.
        val timezone = try {
            val ts = FILENAME_FORMATTER.parse(originalFilename).getLong(ChronoField.INSTANT_SECONDS)
            val timestampGmt =
                GMT_TIMESTAMP_FORMATTER.parse(originalFilename.substring(0, 14))
                    .getLong(ChronoField.INSTANT_SECONDS)
            ZoneId.ofOffset("", ZoneOffset.ofTotalSeconds((timestampGmt - ts).toInt()))
        } catch (e: Exception) {
            log.info("Could not parse timezone from CSV filename: ${file.nameWithoutExtension}")
            null
        } ?: resolveTimeZone(rawSorted)

        val initialLocation = rawSorted.first()
        // closeResort is only queried after fetchIfNeeded has been given the first location and
        // its time.
        locationSource.fetchIfNeeded(initialLocation, initialLocation.time())
        val resort = locationSource.closeResort()
        val (sportType, resortIds) = if (resort == null) {
            // Default to backcountry when no resort was found
            SportType.SNOW_BACKCOUNTRY to emptyList()
        } else{
            SportType.SNOW_DOWNHILL to listOf(resort.id)
        }

        // The equipment type comes from the first recent activity type with the same sport, or is
        // UNKNOWN if there is none.
        val defaultActivityType = activityTypeManager.getRecent()
            .firstOrNull { it.sportType == sportType }
        val recordingMetadata = RecordingMetadata(
            resortIds = resortIds,
            equipmentType = defaultActivityType?.equipmentType ?: SportType2.UNKNOWN,
            sportType = sportType,
            zoneId = timezone
        )
        val activityProcessor =
            activityProcessorFactory.createProcessor(recordingMetadata, emptyList(), 0.0)

        var lastLocation: Location2? = null
        rawSorted.forEach { l ->
            if (lastLocation != null) {
                // The gap must exceed 1200 seconds. For points at 0 s and 1201 s, the gap runs
                // from 1 s to 1200 s, so both real points stay outside it.
                if (l.time().epochSecond - lastLocation!!.time().epochSecond > 60 * 20) {
                    // Disconnect locations that are more than a 20 minutes apart
                    activityProcessor.markGap(lastLocation!!.time().plusSeconds(1), l.time().minusSeconds(1))
                }
            }
            lastLocation = l
            activityProcessor.addLocation(l)
        }
        // Both calls run before segments and cleanLocations are read further down.
        activityProcessor.flush()
        activityProcessor.finish()

        // This check comes before any file is written, so a rejected import leaves nothing in
        // outputDirectory.
        if (activityProcessor.cleanLocations().isEmpty()) {
            log.warn("No processed locations after activity processing for ${file.name}")
            return null
        }

        // Holds the raw sorted input, not the cleaned locations. The random UUID keeps names
        // unique within outputDirectory.
        val csvRaw = File.createTempFile("CsvRaw_${UUID.randomUUID()}", null, outputDirectory)
        locationWriter.toCsv(rawSorted).use {
            csvRaw.writeBytes(it.readByteArray())
        }

        val activity = processorToActivityAdapterFactory.createActivity(
            trackSource = TrackSource.SLOPES,
            rawSegments = activityProcessor.segments(),
            activityLocations = activityProcessor.cleanLocations(),
            recordingMetadata = activityProcessor.metadata,
            activityMetadataOverrides = activityProcessor.overrides(),
            dataStart = rawSorted.first().time(),
            dataEnd = rawSorted.last().time()
        )

        return ImportResult(
            activityId = activity.id(),
            cleanLocations = activityProcessor.cleanLocations(),
            gpsFile = csvRaw,
            photoFile = null
        )
    }

    /**
     * Tries at most the first three locations. Any call that gives no answer moves on to the next
     * location. Offsets are whole hours, and the system default is used if none answer.
     */
    private suspend fun resolveTimeZone(rawSorted: List<Location2>): ZoneId {
        // Ask the time zone service about the first few locations, stopping at the first answer
        val timezone = rawSorted.take(3)
            .firstNotNullOfOrNull {
                CoroutineLauncher.runWithTimeout(1000) {
                    timeZoneService.getTimeZone(it.withoutAltitude())
                }
            }
            ?.let { r ->
                ZoneId.ofOffset("", ZoneOffset.ofHours(r.offset))
            }
            ?: ZoneId.systemDefault()
        return timezone
    }

    companion object {
        /**
         * ZZZ reads offsets written like +0100 after the 14 date-time digits.
         */
        private val FILENAME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmssZZZ")
        /**
         * Reads the same 14 digits as GMT wall time, so the difference from FILENAME_FORMATTER's
         * instant is the offset.
         */
        private val GMT_TIMESTAMP_FORMATTER =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("GMT"))
    }
}
