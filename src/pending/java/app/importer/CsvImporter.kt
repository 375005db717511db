/*
 * Turns a CSV track of location samples into a processed activity. importCsv reads and sorts the
 * samples and works out a time zone, first from the file name and otherwise from the time zone
 * service or the device default. It picks sport and equipment from whether segmentProcessor finds
 * a close resort and from recent activity types. It then feeds each sample, with long gaps marked,
 * into a processor from activityProcessorFactory, and hands the processor's outputs to
 * processorToActivityAdapterFactory. The sorted raw samples are also written to a new temp file,
 * and a null result means nothing was imported.
 */
package app.importer

import android.content.Context
import app.altitude.LocationHelper
import app.altitude.LocationSample
import app.altitude.NearbyResortResolver
import app.config.CsvParser
import app.config.FlagReader
import app.logging.Logger3
import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import recording.RecordingMetadata
import app.recording.coroutines.ActivityTypeManager
import app.recording.reprocess.ActivityProcessorFactory
import app.session.ProcessorToActivityAdapterFactory
import app.core2.SortComparator
import com.zalmetix.slopes.api.TimeZoneService
import kotlinx.coroutines.withTimeoutOrNull
import okio.buffer
import okio.source
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CsvImporter @Inject constructor(
    private val timeZoneService: TimeZoneService,
    private val activityProcessorFactory: ActivityProcessorFactory,
    private val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    private val activityTypeManager: ActivityTypeManager,
    private val segmentProcessor: NearbyResortResolver,
) : ActivityImporter2 {

    /**
     * Both helpers are instance fields, so this singleton reuses the same reader and writer for
     * every import.
     */
    private val csvReader = CsvParser(LocationHelper())
    private val gpxWriter = FlagReader(24)

    /**
     * Wraps importCsv so a null result becomes an empty list and a success becomes a list of one.
     */
    override suspend fun importActivities(
        context: Context,
        gpsFile: File,
        photoFile: File
    ): List<ImportResult> = listOfNotNull(importCsv(gpsFile, photoFile))

    /**
     * Returns null when the file holds 10 or fewer samples or when processing leaves no clean
     * locations. Otherwise the result points at a new temp file created inside photoFile, which is
     * used as a directory here.
     */
    suspend fun importCsv(gpsFile: File, photoFile: File): ImportResult? {
        // The stream is closed by use before sorting, and the order from SortComparator(3) is what
        // the gap check and the start and end dates below work on.
        val importedLocations = gpsFile.source().buffer().use { reader ->
            csvReader.read(reader)
        }.sortedWith(SortComparator(3))

        // Exactly 10 samples is still rejected, since the test is size at most 10.
        if (importedLocations.size <= 10) {
            Logger3.instance.debug("Can't import CSV: fewer than 10 locations in ${gpsFile.name}")
            return null
        }

        // Časovou zónu zjistíme z časového razítka v názvu souboru
        val filename = gpsFile.nameWithoutExtension
            .replace("-raw", "")
            .replace("-cleaned", "")
            .replace("-errored", "")

        // The name's digits read as UTC, minus the true instant from the offset-aware parse, give
        // the offset: a +0100 suffix yields 3600 seconds. Any parse failure falls through to
        // estimateZoneId.
        val zoneId = try {
            val parsed = offsetTimestampFormat.parse(filename)
            val epoch = parsed.getLong(ChronoField.INSTANT_SECONDS)
            val localEpoch = utcTimestampFormat.parse(filename.substring(0, 14))
                .getLong(ChronoField.INSTANT_SECONDS)
            val offsetSeconds = (localEpoch - epoch).toInt()
            ZoneId.ofOffset("", ZoneOffset.ofTotalSeconds(offsetSeconds))
        } catch (e: Exception) {
            Logger3.instance.error("Could not parse timezone from CSV filename: ${gpsFile.nameWithoutExtension}")
            null
        } ?: estimateZoneId(importedLocations)

        // No lift gates for CSV imports
        val liftGates = emptyList<Any>()
        val altitudeDelta = 0.0

        val initialLocation = importedLocations.first()
        val initialTime = initialLocation.time()
        // The resort lookup uses only the first sorted sample and its time.
        segmentProcessor.refreshNearbyResorts(initialLocation, initialTime)
        val closeResort = segmentProcessor.closeResort
        // No close resort after the refresh means backcountry, and any resort means downhill, with
        // its id as the only resort id in the metadata.
        val sportType = when (closeResort) {
            null -> Sport.SNOW_BACKCOUNTRY
            else -> Sport.SNOW_DOWNHILL
        }

        val recommendedEquipment = activityTypeManager.recent2()
        // Equipment comes from the first recent activity type with the same sport, or UNKNOWN when
        // none matches.
        val activityType = recommendedEquipment.firstOrNull { it.sportType == sportType }
        val equipment = activityType?.equipmentType ?: EquipmentType.UNKNOWN

        val recordingMetadata = RecordingMetadata(
            resortIds = closeResort?.let { listOf(it.id) } ?: emptyList(),
            equipmentType = equipment,
            sport = sportType,
            zoneId = zoneId,
            sourceDevice = null,
        )

        val activityProcessor = activityProcessorFactory.createProcessor(
            recordingMetadata = recordingMetadata,
            liftGates = liftGates,
            altitudeDelta = altitudeDelta
        )

        importedLocations.forEachIndexed { index, location ->
            if (index > 0) {
                val previousLocation = importedLocations[index - 1]
                val timeDelta = location.time().epochSecond - previousLocation.time().epochSecond
                // A jump of more than 1200 seconds between neighbours is marked as a gap before
                // the later sample is added. For samples 1300 seconds apart, the gap covers the
                // 1298 seconds strictly between them.
                if (timeDelta > 20 * 60) {
                    val from = previousLocation.time().plusSeconds(1)
                    val to = location.time().minusSeconds(1)
                    activityProcessor.markGap(from, to)
                }
            }

            activityProcessor.addLocation(location)
        }

        // The cleaned locations, segments, metadata and overrides below are read only after finish
        // and then process.
        activityProcessor.finish()
        activityProcessor.process()

        val cleanLocations = activityProcessor.cleanLocations()
        // This check comes before the temp file is created, so a rejected import writes nothing.
        if (cleanLocations.isEmpty()) {
            Logger3.instance.debug("No processed locations after activity processing for ${gpsFile.name}")
            return null
        }

        // A null suffix gives the default .tmp ending. The file holds the sorted raw samples
        // rather than the clean ones and is returned as the result's gpsFile, with photoFile left
        // null.
        val newPhotoFile = File.createTempFile("CsvRaw_${UUID.randomUUID()}", null, photoFile)
        gpxWriter.toCsv(importedLocations).use { writer ->
            newPhotoFile.writeText(writer.readUtf8(writer.size))
        }

        val tracksegments = activityProcessor.segments()
        // Start and end times come from the sorted raw samples, not from the clean locations.
        val startDate = importedLocations.first().time()
        val endDate = importedLocations.last().time()
        val metadata = activityProcessor.metadata
        val overrides = activityProcessor.overrides()

        val summary =
            processorToActivityAdapterFactory.build(
                TrackSource.SLOPES,
                tracksegments,
                cleanLocations,
                metadata,
                overrides,
                startDate,
                endDate
            )


        // Only the activity id is taken from the built summary.
        return ImportResult(
            activityId = summary.activityId(),
            cleanLocations = cleanLocations,
            gpsFile = newPhotoFile,
            photoFile = null,
        )
    }

    // MARK: - Private functions

    private suspend fun estimateZoneId(locations: List<LocationSample>): ZoneId {
        // Ask the time zone service for the first few locations, waiting up to a second each
        locations.take(3).forEach { location ->
            withTimeoutOrNull(1000L) {
                // Because forEach is inline, the return inside let leaves estimateZoneId at the
                // first answer, and the offset is read as whole hours. A timeout or null answer
                // moves on to the next sample.
                timeZoneService.offset(
                    at = location.time(),
                    latitude = location.latitude,
                    longitude = location.longitude
                )
            }?.let { offsetResponse ->
                return ZoneId.ofOffset("", ZoneOffset.ofHours(offsetResponse.offset))
            }
        }

        // Reached only when none of the first three samples got an answer.
        return ZoneId.systemDefault()
    }

    companion object {
        /**
         * The GMT zone makes the 14-digit prefix parse as if it were UTC, which the offset
         * arithmetic in importCsv depends on.
         */
        private val offsetTimestampFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmssZZZ")
        private val utcTimestampFormat =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("GMT"))
    }
}
