/*
 * Turns a GPX file into an imported activity. The XML is decoded as GPX 1.1, falling back to 1.0.
 * A timestamp format and time zone are chosen from the first segment whose early points carry a
 * parseable time. Every track point becomes a Location, and the locations are sorted and fed, at
 * most one per second, into an activity processor. That processor's output is adapted into the
 * activity, and the raw locations are written to a CSV temp file returned alongside it. The nearby
 * resort resolver is resolved with the first location before its closeToResort state is read.
 */
package com.zalmetix.slopes.importing

import android.content.Context
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.cabinet.GpsCsvWriter
import com.zalmetix.slopes.cabinet.xml.vo.gpx.GpxNode10
import com.zalmetix.slopes.cabinet.xml.vo.gpx.GpxNode11
import com.zalmetix.slopes.cabinet.xml.vo.gpx.TrkNode
import com.zalmetix.slopes.cabinet.xml.vo.gpx.TrkPtNode
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.NearbyResortResolver
import com.zalmetix.slopes.location.vo.CompletedRecordingData
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.ActivityTypeManager
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.SportType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import nl.adaptivity.xmlutil.serialization.XML
import timber.log.Timber

/**
 * Import handler whose collaborators are injected; it keeps no per-import state apart from the
 * shared CSV writer and whatever the resort resolver holds.
 */
class GpxImporter(
    private val xmlFormat: XML,
    private val timeZoneService: TimeZoneService,
    private val activityProcessorFactory: ActivityProcessor.Factory,
    private val processorToActivityAdapterFactory: ProcessorToActivityAdapter.Factory,
    private val activityTypeManager: ActivityTypeManager,
    private val nearbyResortResolver: NearbyResortResolver,
) : FileImporter.Handler {

    /**
     * One writer instance serves every import done by this handler.
     */
    private val gpsCsvWriter = GpsCsvWriter()

    /**
     * Returns null when the XML fits neither GPX version, there are no tracks, no segment yields a
     * timestamp format, or at most one location reaches the processor.
     */
    override suspend fun createActivity(context: Context, file: File, cacheDir: File): FileImporter.Result? {
        val gpxString = file.readBytes().decodeToString()
        val tracks: List<TrkNode>? = try {
            // Any exception from the 1.1 decode triggers the 1.0 attempt; only the 1.0 failure is
            // reported to Crashlytics and the log.
            xmlFormat.decodeFromString(GpxNode11.serializer(), gpxString).tracks
        } catch (e1: Exception) {
            try {
                xmlFormat.decodeFromString(GpxNode10.serializer(), gpxString).tracks
            } catch (e2: Exception) {
                val ex = IllegalStateException("GPX file not 1.1 or 1.0 namespace.", e2)
                FirebaseCrashlytics.getInstance().recordException(ex)
                Timber.e(ex)
                return null
            }
        }

        if (tracks.isNullOrEmpty()) {
            Timber.e("Missing trk nodes")
            return null
        }

        // The run block returns from createActivity itself, so the destructuring only happens when
        // time info was found.
        val (dateTimeFormatter, timeZone) = getTimeInfo(tracks) ?: run {
            Timber.e("Failed to get time info")
            return null
        }

        val locations = tracks
            .flatMap { it.segments.orEmpty() }
            .flatMap { seg ->
                val result = mutableListOf<Location>()
                // Each segment starts a fresh list, so a point can derive missing speed or course
                // only from the point before it in the same segment; the first point of a segment
                // has no predecessor.
                seg.points.orEmpty().forEach { pt ->
                    val location = pt.toLocation(result.lastOrNull(), dateTimeFormatter)
                    if (location != null) {
                        result += location
                    } else {
                        Timber.w("Failed to create location from $pt")
                    }
                }
                result
            }
            .sortedBy { it.timestamp }

        // With no locations, resolve is not called and closeToResort below is whatever the
        // resolver already holds.
        locations.firstOrNull()?.let {
            nearbyResortResolver.resolve(it, it.timestamp)
        }

        val closeToResort = nearbyResortResolver.closeToResort
        // No resort nearby means a backcountry activity with no resort ids; otherwise downhill
        // linked to that one resort.
        val (recentSportsType, resortIds) = if (closeToResort == null) {
            SportType.SNOW_BACKCOUNTRY to emptyList()
        } else {
            SportType.SNOW_DOWNHILL to listOf(closeToResort.id)
        }

        // Equipment comes from the first entry of getRecent whose sport type matches, else
        // UNKNOWN.
        val recording = RecordingMetadata(
            resortIds = resortIds,
            equipmentType = activityTypeManager.getRecent()
                .firstOrNull { it.sportType == recentSportsType }
                ?.equipmentType ?: EquipmentType.UNKNOWN,
            sportType = recentSportsType,
            timeZone = timeZone,
        )

        val processor = activityProcessorFactory.create(recording, emptyList(), 10.0)

        // Feed at most one location per second to the processor
        var lastEpochSecond = 0L
        var locationCount = 0
        for (location in locations) {
            // Compares whole epoch seconds: times 100.2, 100.7 and 101.1 give seconds 100, 100 and
            // 101, so the first and third are fed and the second is skipped.
            if (location.timestamp.epochSecond >= lastEpochSecond + 1) {
                locationCount++
                lastEpochSecond = location.timestamp.epochSecond
                processor.addLocation(location)
            }
        }

        // The stream is closed before the count check, so the processor is finished even when the
        // import is abandoned.
        processor.endOfLocationStream()

        // Counts only the thinned locations actually fed; the CSV file is created only past this
        // check.
        if (locationCount <= 1) {
            Timber.i("No valid location data found")
            return null
        }

        // A random UUID in the prefix keeps temp names distinct; use closes the writer's output
        // after its bytes are copied into the file.
        val csvFile = File.createTempFile("GpxRaw_${UUID.randomUUID()}", null, cacheDir)
        gpsCsvWriter.writeAll(locations).use { csvFile.writeBytes(it.readByteArray()) }

        // Start and end come from the full sorted list, not the thinned one; the list is non-empty
        // here because more than one location was fed.
        val newData = CompletedRecordingData(
            recordingFile = csvFile,
            segmentFile = null,
            cleanLocations = processor.processedLocations,
            segments = processor.segments,
            start = locations.first().timestamp,
            end = locations.last().timestamp,
            metadata = processor.metadata,
            overrides = processor.segmentOverrides
        )

        // The result carries the adapted activity, the processor's cleaned locations and the raw
        // CSV file; its last field is null.
        return processorToActivityAdapterFactory.create(
            ActivitySource.IMPORT_GPX,
            newData.segments,
            newData.cleanLocations,
            newData.metadata,
            newData.overrides,
            newData.start,
            newData.end
        )
            .createActivity()
            .let { activity ->
                FileImporter.Result(activity, newData.cleanLocations, csvFile, null)
            }
    }

    // Determines the timestamp format and time zone from the first segment with a parseable timestamp
    private fun getTimeInfo(tracks: List<TrkNode>): Pair<DateTimeFormatter, ZoneId>? {
        // Only the first three points of each segment are inspected, and the first non-null
        // timestamp string among them is the sample.
        for (track in tracks) {
            for (segment in track.segments.orEmpty()) {
                val trackPoints = segment.points.orEmpty()
                val timestamps = trackPoints
                    .take(3)
                    .mapNotNull { it.timestamp }
                if (timestamps.isEmpty()) {
                    Timber.w("No valid timestamp in first 3 track points")
                    continue
                }
                val firstTimestamp = timestamps.first()

                var dateTimeFormatter: DateTimeFormatter? = null
                var zoneId: ZoneId? = null

                val timeFormats = listOf(isoFormatter1, isoFormatter2, timeZoneFormatter1, timeZoneFormatter2)
                // Formats are tried in list order; the first that parses sets both the formatter
                // and the parsed zone, and break stops the search.
                for (format in timeFormats) {
                    try {
                        zoneId = ZonedDateTime.parse(firstTimestamp, format).zone
                        dateTimeFormatter = format
                    } catch (e: DateTimeParseException) {
                        // Try the next format
                        continue
                    }
                    break
                }

                if (dateTimeFormatter == null) {
                    Timber.w("Unable to determine date time formatter for $firstTimestamp")
                    continue
                }

                // UTC timestamps don't carry the local zone, so look it up
                if (!firstTimestamp.contains("Z") && !firstTimestamp.contains("+0000") && !firstTimestamp.contains("+00:00")) {
                    if (zoneId == null) {
                        zoneId = runBlocking { getZoneId(trackPoints, dateTimeFormatter) }
                    }
                } else {
                    // A UTC-marked sample (Z, +0000 or +00:00) has its zone replaced by a service
                    // lookup, blocking the calling thread while it runs; a sample such as +01:00
                    // keeps the parsed offset.
                    zoneId = runBlocking { getZoneId(trackPoints, dateTimeFormatter) }
                }

                // The first segment that yields a formatter decides it for the whole file; points
                // elsewhere in another format are dropped by toLocation.
                return dateTimeFormatter to zoneId
            }
        }
        return null
    }

    /**
     * Looks up the zone from the first of up to three points that becomes a Location and gets a
     * usable service reply; falls back to the device's default zone.
     */
    private suspend fun getZoneId(trackPoints: List<TrkPtNode>, dateTimeFormatter: DateTimeFormatter): ZoneId {
        val offset = trackPoints
            .take(3)
            .firstNotNullOfOrNull { point ->
                val location = point.toLocation(null, dateTimeFormatter) ?: return@firstNotNullOfOrNull null
                // The one-second timeout applies per point, so the whole lookup can wait roughly
                // three seconds before falling back.
                withTimeoutOrNull(1_000L) {
                    timeZoneService
                        .runCatching {
                            getTimeZone(
                                LocationBody(location.coordinate.latitude, location.coordinate.longitude, location.timestamp)
                            )
                        }
                        .map { response ->
                            response.body()?.takeIf { response.isSuccessful } ?: run {
                                Timber.w("TimeZone response missing body")
                                return@withTimeoutOrNull null
                            }
                        }
                        .getOrElse { e ->
                            Timber.w(e)
                            return@withTimeoutOrNull null
                        }
                }
            }
            ?.offset

        return if (offset != null) {
            // The offset is taken as whole hours, so an offset of 2 becomes +02:00; with an empty
            // prefix, ofOffset returns the bare offset.
            ZoneId.ofOffset("", ZoneOffset.ofHours(offset))
        } else {
            ZoneId.systemDefault()
        }
    }

    /**
     * Returns null when the timestamp is missing or unparseable, both coordinates are 0.0, or no
     * elevation is known.
     */
    private fun TrkPtNode.toLocation(previousLocation: Location?, dateTimeFormatter: DateTimeFormatter): Location? {
        // Missing coordinates default to 0.0, so a point missing both is rejected below, as is one
        // sitting exactly at 0,0.
        val latitude = latitude ?: 0.0
        val longitude = longitude ?: 0.0
        // Missing accuracy defaults to 1.0, which the bias below turns into a reported 2.0.
        var hAccuracy = horizontalAccuracy?.toDouble() ?: 1.0
        var vAccuracy = verticalAccuracy?.toDouble() ?: 1.0
        val timestamp = timestamp?.let { timestampString ->
            try {
                ZonedDateTime.parse(timestampString, dateTimeFormatter).toInstant()
            } catch (e: DateTimeParseException) {
                Timber.w("Failed to parse timestamp $timestampString")
                return null
            }
        }
        // Falls back to geoid height; Double.MAX_VALUE is the sentinel that rejects the point.
        val elevation = elevation ?: geoidHeight ?: Double.MAX_VALUE
        // When a gps extension exists, its speed and course are used even if null; only without
        // one are the plain GPX elements read.
        var speed = extensions?.gpsExtension.let { gps -> if (gps != null) gps.speed else speedMetric }
        var course = extensions?.gpsExtension.let { gps -> if (gps != null) gps.course else courseDeg }

        // A negative speed or course marks it as invalid
        // If that's the case and no accuracy info is present, use some extra wide accuracies
        if (speed != null && course != null) {
            if ((speed < 0 || course < 0) && verticalAccuracy == null && horizontalAccuracy == null) {
                hAccuracy = 20.0
                vAccuracy = 10.0
            }
            // The gps extension's speed is taken as km/h; multiplying by 0.278 gives m/s, e.g.
            // 36 km/h becomes about 10.0 m/s. The GPX speed element is already in m/s and is used
            // as is. Negative values collapse to -1.0 so later checks only test for that one
            // sentinel.
            speed = if (speed < 0) -1.0 else if (extensions?.gpsExtension != null) speed * 0.278 else speed
            course = if (course >= 0) course else -1.0
        } else {
            // If either speed or course is missing, both are treated as invalid.
            speed = -1.0
            course = -1.0
        }

        if (
            !(latitude == 0.0 && longitude == 0.0) &&
            elevation != Double.MAX_VALUE &&
            timestamp != null
        ) {
            // Accuracy is multiplied by a bias that grows with it: horizontal 8 gives 8 × 3.5 =
            // 28.0, and vertical 15 gives 15 × 5 = 75.
            val hErrorBias = when {
                hAccuracy < 5 -> 2.0
                hAccuracy <= 10 -> 3.5
                hAccuracy < 20 -> 5.0
                else -> 10.0
            }
            val vErrorBias = when {
                vAccuracy < 5 -> 2
                vAccuracy <= 10 -> 3
                vAccuracy < 20 -> 5
                else -> 10
            }

            val coordinate = LocationCoordinate2D(latitude, longitude)

            // Invalid speed or course is rebuilt from the previous point when there is one;
            // without one the -1.0 values pass through.
            if (
                previousLocation != null &&
                (speed == -1.0 || course == -1.0)
            ) {
                // This temporary location exists only to measure course and speed from the
                // previous one, so its own course and speed are zero.
                val tmpLocation = AndroidLocationFactory().create(
                    coordinate,
                    elevation,
                    hAccuracy * hErrorBias,
                    vAccuracy * vErrorBias,
                    0.0,
                    0.0,
                    0.0,
                    timestamp
                )

                if (course == -1.0) {
                    course = tmpLocation.courseFrom(previousLocation)
                }

                if (speed == -1.0) {
                    speed = tmpLocation.horizontalSpeedFrom(previousLocation)
                }
            }

            return AndroidLocationFactory().create(
                coordinate,
                elevation,
                hAccuracy * hErrorBias,
                vAccuracy * vErrorBias,
                course,
                0.0,
                speed,
                timestamp
            )
        } else {
            return null
        }
    }

    companion object {
        /**
         * ZZZZZ reads a zero offset as Z or an offset such as +01:00, while X below reads Z or
         * compact offsets such as +01; the optional fraction must be exactly three digits in the 1
         * formatters and two in the 2 formatters.
         */
        private val timeZoneFormatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]ZZZZZ", Locale.US)
        private val timeZoneFormatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SS]ZZZZZ", Locale.US)
        private val isoFormatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]X", Locale.US)
        private val isoFormatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SS]X", Locale.US)
    }
}
