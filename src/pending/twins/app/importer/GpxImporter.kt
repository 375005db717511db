/*
 * Turns one group of GPX track points into an import result. importTrackGroup picks the sport from
 * whether a resort lies near the first point, builds recording metadata, feeds de-duplicated
 * samples through an activity processor, writes the whole group as CSV to a temp file and converts
 * the processor output into a summary. resolveTimeZone can supply the ZoneId that importTrackGroup
 * takes. Every point is cast to LocationSample, so any other TrackPoint type raises
 * ClassCastException, and an empty group fails at first().
 */
package app.importer

import librarymembers.*
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.config.toCsv
import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import app.recording.coroutines.ActivityTypeManager
import app.recording.reprocess.ActivityProcessorFactory
import app.resort.NearbyResortResolverProvider
import app.session.ProcessorToActivityAdapterFactory
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.vo.OffsetRequest
import he.d_2
import recording.RecordingMetadata
import sc.L0_2
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID

class GpxImporter constructor(
    private val timeZoneService: TimeZoneService,
    private val activityProcessorFactory: ActivityProcessorFactory,
    private val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    private val activityTypeManager: ActivityTypeManager,
    private val nearbyResortResolverProvider: NearbyResortResolverProvider
) {
    suspend fun importTrackGroup(
        trackGroup: List<TrackPoint>,
        timeZone: ZoneId,
        resultDir: File,
        fileName: String,
        groupName: String,
    ) : ImportResult? {
        val resolver = nearbyResortResolverProvider.get()

        // Only the first point is checked: the resolver is refreshed with it and its time, and the
        // id of the close resort, if any, decides the sport.
        var resortId = trackGroup.first()
            .let {
                val time = (it as LocationSample).time()
                resolver.refreshNearbyResorts(it, time)
                resolver.getCloseResort()?.id
            }

        // A nearby resort means downhill, otherwise backcountry; for example, no resort gives
        // SNOW_BACKCOUNTRY and an empty resortIds list.
        val sportType = resortId?.let { Sport.SNOW_DOWNHILL } ?: Sport.SNOW_BACKCOUNTRY
        val resortIds = resortId?.let { listOf(it) } ?: emptyList()
        // Equipment is copied from the first recent activity type of the same sport, falling back
        // to UNKNOWN when none matches.
        val activityType = activityTypeManager.getRecent()
            .firstOrNull { it.sportType == sportType }
        val equipmentType = activityType?.equipmentType ?: EquipmentType.UNKNOWN

        val metadata = RecordingMetadata(
            resortIds = resortIds,
            equipmentType = equipmentType,
            sportType = sportType,
            zoneId = timeZone
        )

        val cleansedProcessing = activityProcessorFactory.createProcessor(
            metadata = metadata,
            resumeData = emptyList(),
            maxSpeedMps = 10.0
        )
        var validCount = 0
        // Starting at 0 lets the first sample pass for any epoch second of 1 or later.
        var lastRaw : Long = 0L
        var lastSample : LocationSample? = null
        trackGroup.forEach {
            val locationSample = it as LocationSample
            val currentTimeSeconds = (locationSample.time().epochSecond)
            // accept at most one sample per second; gaps of more than 20 minutes are marked on the processor
            if(currentTimeSeconds >= lastRaw + 1) {
                val last = lastSample
                if (last != null) {
                    // For example, accepted samples at 1000 s and 2300 s are 1300 s apart, which
                    // exceeds 1200, so the span 1001 to 2299 s is marked, leaving both bordering
                    // samples outside the gap.
                    val timeSinceLast = currentTimeSeconds - (last.time().epochSecond)
                    if (timeSinceLast > 20 * 60) {
                        cleansedProcessing.markGap(
                            last.time().plusSeconds(1L),
                            locationSample.time().minusSeconds(1L)
                        )
                    }
                }
                // Counts accepted samples only, so a burst of points in one second counts once.
                validCount++
                lastRaw =  locationSample.time().epochSecond
                cleansedProcessing.addLocation(locationSample)
                lastSample = locationSample
            }
        }
        // Input is closed and processing finalized before any of the processor's outputs are read
        // below.
        cleansedProcessing.finishInput()
        cleansedProcessing.finalizeProcessing()


        // Zero or one accepted sample logs a message and returns null before any file is created.
        if (validCount <= 1) {
            d_2.a.f(
                "No valid location data found in a track group of $groupName"
            )
            return null
        }

        // store the mapped data in csv notation
        val outputFile = File.createTempFile("${fileName}_${UUID.randomUUID()}", null, resultDir)
        // The CSV is built from the whole raw group, not from the accepted samples.
        val csv = trackGroup.toCsv()
        csv.use { writer ->

            writer.let {
                outputFile.writeText(it.A0(it.x))
            }

        }
        // write summary
        val validLocationData = cleansedProcessing.cleanLocations()
        val segments = cleansedProcessing.segments()
        // Start and end come from the first and last raw points, so dropped samples at either end
        // still bound the summary.
        val startTime = (trackGroup.first() as LocationSample).time()
        val endTime = (trackGroup.last() as LocationSample).time()
        // Cast back to RecordingMetadata; a processor reporting another metadata type fails here.
        val processedMetadata = cleansedProcessing.metadata as RecordingMetadata
        val overrides = cleansedProcessing.overrides()
        val summary = processorToActivityAdapterFactory.createAdapter(
            localSource = TrackSource.IMPORT_GPX,
            segments = segments,
            cleanLocations = validLocationData,
            metadata = processedMetadata,
            overrides = overrides,
            startTime = startTime,
            endTime = endTime
        ).toSummary()


        return ImportResult(
            summary = summary,
            filteredData = validLocationData,
            outputFile = outputFile,
            null
        )
    }
    /**
     * Each of the first three points is sent with its latitude, longitude and epoch milliseconds,
     * stopping at the first non-null response.
     */
    suspend fun resolveTimeZone(
        trackGroup: List<TrackPoint>
    ): ZoneId {
        // the first of up to three points that yields an offset within one second wins
        val response = (
            trackGroup.take(3).firstNotNullOfOrNull {
            L0_2.c(1000L) {
                timeZoneService.getOffset(
                    OffsetRequest(
                        it.lat(),
                        it.lon(),
                        it.time().toEpochMilli()
                    )
                )
            }
        })
        val customTs = response?.let {
            // The offset is read as whole hours, giving a fixed-offset zone with no daylight
            // rules, and ofHours throws outside ±18; with no response, including for an empty
            // group, the system default zone is used.
            ZoneId.ofOffset("", ZoneOffset.ofHours(it.offset))
        } ?: ZoneId.systemDefault()
        return customTs
    }
}
