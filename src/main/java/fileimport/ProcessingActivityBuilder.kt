package fileimport

import app.csv.LocationCsv
import app.location.isInsideResort
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.recording.processor.SegmentType
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.SportType
import importer.ActivityBuilder
import importer.ImportedActivity
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Builds imported activities the way a recording is built: the points run through the recording
 * engine's processor, which splits them into runs and lifts, and the logs are written as a
 * recording leaves them (GPS.csv the processed points, RawGPS.csv every point read,
 * RecordingMetadata.backup the metadata they were processed with).
 */
class ProcessingActivityBuilder(
    private val activityProcessorFactory: ActivityProcessor.Factory,
    /** The resort a track's first point lies in, or null off the resorts. */
    private val resortAt: (Location) -> Resort?,
    private val timeZoneService: TimeZoneService,
) : ActivityBuilder {

    /** Finds the resort among the stored ones whose area holds the point. */
    constructor(
        activityProcessorFactory: ActivityProcessor.Factory,
        resortQueries: ResortQueries,
        timeZoneService: TimeZoneService,
    ) : this(
        activityProcessorFactory,
        { first -> resortQueries.selectAll().executeAsList().firstOrNull { isInsideResort(it, first.coordinate) } },
        timeZoneService,
    )

    /**
     * The zone the server gives for the first of the track's first three points it answers for,
     * each asked for at most a second; the device's zone when none is answered.
     */
    override fun resolveZoneId(track: List<Location>): ZoneId {
        val offset = runBlocking {
            track.take(3).firstNotNullOfOrNull { location ->
                withTimeoutOrNull(1_000L) {
                    try {
                        val response = timeZoneService.getTimeZone(
                            LocationBody(location.coordinate.latitude, location.coordinate.longitude, location.timestamp)
                        )
                        response.body()?.takeIf { response.isSuccessful }?.offset
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            }
        }
        return if (offset != null) ZoneId.ofOffset("", ZoneOffset.ofHours(offset)) else ZoneId.systemDefault()
    }

    override fun buildActivity(
        locations: List<Location>,
        zoneId: ZoneId,
        destination: File,
        rawLogName: String,
        sourceFileName: String,
    ): ImportedActivity? {
        // The resort the first point lies in decides the sport: downhill at that resort, or
        // backcountry with no resorts (downhill again once the points show a lift).
        val resort = locations.firstOrNull()?.let(resortAt)
        val metadata = if (resort != null) {
            RecordingMetadata(resortIds = listOf(resort.id), sportType = SportType.SNOW_DOWNHILL, zoneId = zoneId)
        } else {
            RecordingMetadata(sportType = SportType.SNOW_BACKCOUNTRY, zoneId = zoneId)
        }
        val processor = activityProcessorFactory.create(metadata, emptyList(), 10.0)
        // Feed at most one location per second to the processor: points are kept only when at
        // least one whole second after the last kept one, so sub-second fixes and duplicates of
        // the same second are skipped. The locations come in time order.
        var lastEpochSecond = 0L
        var locationCount = 0
        for (location in locations) {
            if (location.timestamp.epochSecond >= lastEpochSecond + 1) {
                locationCount++
                lastEpochSecond = location.timestamp.epochSecond
                processor.addLocation(location)
            }
        }
        processor.endOfLocationStream()
        // A single kept point can't form a track, so one or zero counts as no data.
        if (locationCount <= 1) {
            Timber.i("No valid location data found in $sourceFileName ($rawLogName)")
            processor.cleanup()
            return null
        }
        val id = UUID.randomUUID().toString().uppercase()
        val dataFolder = File(destination, id)
        dataFolder.mkdirs()
        // The raw log holds every point read, not only the one-per-second subset processed.
        File(dataFolder, "RawGPS.csv").writeBytes(LocationCsv.encode(locations).readByteArray())
        File(dataFolder, "GPS.csv").writeBytes(LocationCsv.encode(processor.processedLocations).readByteArray())
        val segments = processor.segments
        // The metadata the points were processed with (zone, resort, sport), as a recording's
        // backup keeps it, for the activity to be stored with; a day that rode lifts is downhill.
        val stored = if (segments.any { it.type == SegmentType.LIFT }) metadata.copy(sportType = SportType.SNOW_DOWNHILL) else metadata
        File(dataFolder, "RecordingMetadata.backup")
            .writeText(Moshi.Builder().build().adapter(RecordingMetadata.Json::class.java).toJson(stored.toJson()))
        processor.cleanup()
        return ImportedActivity(id, segments, dataFolder, File(dataFolder, sourceFileName))
    }
}
