/*
 * Turns a list of location fixes into a stored activity. resolveTimeZone asks the time zone
 * service about up to three leading points and falls back to the device zone. importTrack picks
 * downhill or backcountry from whether a resort is near the first point. It feeds points, filtered
 * by time and with long pauses marked as gaps, to an activity processor. It then writes the
 * encoded raw points to a temp file and builds the activity from the processor's output. It
 * returns null when fewer than two points pass the filter.
 */
package app.activity.importer

import app.activities.ActivityTypeManager
import app.activity.processing.ActivityProcessorFactory
import app.export.TrackEncoder
import app.location.LocationFix
import app.location.ResortRepository
import app.location.ResortRepositoryContract
import app.logging.AppLog
import app.records.EquipmentType
import app.records.SportType
import app.records.TrackSource
import app.recording2.RecordingMetadata
import app.stats.ComputerFactory
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.vo.OffsetResponse
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.withTimeoutOrNull

public class TrackImporter(
    public val timeZoneService: TimeZoneService,
    public val activityProcessorFactory: ActivityProcessorFactory,
    public val processorToActivityAdapterFactory: ComputerFactory,
    public val activityTypeManager: ActivityTypeManager,
    public val nearbyResortResolverProvider: Provider<ResortRepositoryContract>,
) {

    public suspend fun resolveTimeZone(points: List<LocationFix>): ZoneId {
        var zone: OffsetResponse? = null
        // Each lookup gets 1000 ms; a timeout gives null and the next point is tried, so the worst
        // case is about three seconds.
        for (point in points.take(3)) {
            zone = withTimeoutOrNull(1000L) {
                timeZoneService.getOffset(point.latitude, point.longitude, point.time)
            }
            if (zone != null) {
                break
            }
        }
        return if (zone != null) {
            // An empty prefix makes ofOffset return the plain fixed offset, so no daylight-saving
            // change applies within the track.
            ZoneId.ofOffset("", ZoneOffset.ofHours(zone.offset))
        } else {
            ZoneId.systemDefault()
        }
    }

    /**
     * points must be non-empty, since first() throws NoSuchElementException on an empty list.
     */
    public suspend fun importTrack(
        points: List<LocationFix>,
        zoneId: ZoneId,
        file: File,
        fileNameBase: String,
        gpsRelativePath: String,
    ): ImportResult? {
        val nearbyResortResolver = nearbyResortResolverProvider.get()
        val firstPoint = points.first()
        (nearbyResortResolver as ResortRepository).fetchIfNeeded(firstPoint, firstPoint.time)
        val closeResort = nearbyResortResolver.closeResort
        val (sportType, resortIds) = if (closeResort == null) {
            SportType.SNOW_BACKCOUNTRY to emptyList()
        } else {
            SportType.SNOW_DOWNHILL to listOf(closeResort.id)
        }
        // The first activity type with the chosen sport supplies the equipment; if none matches,
        // UNKNOWN is used.
        val equipmentType = activityTypeManager.activityTypes()
            .find { it.sportType == sportType }?.equipmentType
            ?: EquipmentType.UNKNOWN
        val recordingMetadata = RecordingMetadata(
            zoneId = zoneId,
            resortIds = resortIds,
            sportType = sportType,
            equipmentType = equipmentType,
        )
        val processor = activityProcessorFactory.createProcessor(
            recordingMetadata,
            emptyList(),
            10.0,
        )

        var numValidPoints = 0
        var lastPointTimestamp = 0L
        var lastPoint: LocationFix? = null
        for (point in points) {
            val timestamp = point.time.epochSecond
            // A point is kept only if it is at least one second after the last kept one, which
            // drops duplicates and backward steps: seconds 100, 100, 99, 101 keep 100 and 101.
            if (timestamp >= lastPointTimestamp + 1) {
                lastPointTimestamp = timestamp

                // Gaps longer than 1200 s are marked just inside both ends: 10:00:00 followed by
                // 10:25:00 adds a gap from 10:00:01 to 10:24:59.
                if (lastPoint != null && point.time.epochSecond - lastPoint.time.epochSecond > 20 * 60L) {
                    processor.addGap(
                        lastPoint.time.plusSeconds(1),
                        point.time.minusSeconds(1),
                    )
                }

                numValidPoints++
                processor.addPoint(point)
                lastPoint = point
            }
        }

        // The processor is finished and closed before the point count is checked, so a rejected
        // track is closed too.
        processor.finish()
        processor.close()

        if (numValidPoints <= 1) {
            AppLog.log.warn("No valid location data found in a track group of $gpsRelativePath")
            return null
        }

        // The file goes in the directory given by file, named from the base and a random UUID with
        // the default .tmp suffix.
        val importFile = File.createTempFile("${fileNameBase}_${UUID.randomUUID()}", null, file)
        // Every input point is encoded, including the ones the filter dropped.
        val imported = TrackEncoder.encode(points)
        imported.use {
            importFile.writeBytes(imported.readByteArray(imported.size))
        }

        val cleanedLocations = processor.cleanLocations()
        val segments = processor.segments()
        // Start and end come from the raw first and last points, which can differ from the first
        // and last kept points.
        val entry = processorToActivityAdapterFactory.createActivity(
            source = TrackSource.IMPORT_GPX,
            segments = segments,
            cleanLocations = cleanedLocations,
            metadata = processor.metadata as RecordingMetadata,
            overrides = processor.overrides(),
            startTime = points.first().time,
            endTime = points.last().time,
        )

        return ImportResult(
            activityId = entry.id,
            cleanLocations = cleanedLocations,
            gpsFile = importFile,
            photoFile = null,
        )
    }
}
