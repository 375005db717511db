/*
 * Imports a recorded track from an archive holding Nodes.csv and Track.xml, with an optional
 * Photos.csv and Photos/ images, and returns an ImportResult or null. importTrack parses and sorts
 * the location samples, then repairs a uniform out-of-range accuracy and missing speeds. It reads
 * Track.xml for the time zone and equipment, resolves the resort nearest the first point, and
 * feeds every sample through an activity processor, which records long pauses as gaps. The
 * processed samples go to a temp CSV in storageDir, the processor output becomes GPX text, and the
 * newest photo is copied to a second temp file. A missing Nodes.csv, no points or a missing
 * Track.xml returns null before any file is written.
 */
package app.importer

import android.content.Context
import app.altitude.LocationHelper
import app.altitude.LocationSample
import app.altitude.NearbyResortResolver
import app.config.CsvParser
import app.config.CsvWriter
import app.files.FileChannelSource
import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import app.recording.reprocess.ActivityProcessorFactory
import recording.RecordingMetadata
import app.session.ProcessorToActivityAdapterFactory
import app.track.TrackNode
import java.io.File
import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import kotlin.math.abs
import okio.Buffer

internal class TrackImporter(
    private val xmlFormat: XmlFormat,
    private val activityProcessorFactory: ActivityProcessorFactory,
    private val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    private val nearbyResortResolver: NearbyResortResolver,
) : FallbackDetector {
    private val csvParser = CsvParser(LocationHelper())
    private val csvWriter = CsvWriter()

    suspend fun importTrack(file: File, storageDir: File): ImportResult? {
        val docFile = FileChannelSource(file)
        val pointsBytes =
            if (FileUtils.exists(docFile.file, "Nodes.csv")) FileUtils.readEntry(
                docFile.file,
                "Nodes.csv"
            ) else null

        if (pointsBytes == null) {
            logger.warn("Can't import: Nodes.csv is missing from file")
            return null
        }


        // Sorting by time matters for everything below: the speed repair uses the previous sample,
        // gap detection compares neighbouring timestamps, and first() and last() are taken as the
        // start and end.
        val rawPoints = Buffer().write(pointsBytes).use { csvParser.parseLocations(it) }
            .sortedBy { it.time() }

        if (rawPoints.isEmpty()) {
            logger.warn("Skiz document had empty GPS data")
            return null
        }

        // When every point reports the same horizontal accuracy and it lies outside 0..60,
        // all points get an accuracy of 60 instead.
        val locations = run {
            val validAccuracies = rawPoints.map { it.horizontalAccuracy() }.toSet()

            // The set has exactly one element only when all points share one accuracy, e.g. all
            // 99.0 becomes 60.0, while a mix of 5.0 and 99.0 is left untouched.
            if (validAccuracies.singleOrNull() != null && validAccuracies.single() !in 0.0..60.0) {
                rawPoints.map {
                    createLocation(
                        latLng = it.latLng(),
                        altitude = it.location.altitude,
                        horizontalAccuracy = 60.0,
                        verticalAccuracy = it.verticalAccuracy(),
                        bearing = it.bearing(),
                        bearingAccuracy = it.bearingAccuracy(),
                        speed = it.speed(),
                        time = it.time(),
                    )
                }
            } else {
                rawPoints
            }
        }

        // When no point has a non-negative speed, speeds of -1 are recomputed from the previous point.
        val processedLocations = run {
            if (locations.none { it.speed() >= 0.0 }) {
                logger.info("Invalid speeds - attempting to fix")

                // Folding into the growing list makes prev the already repaired sample. The first
                // sample has no prev and keeps its -1 speed.
                locations.fold(mutableListOf<LocationSample>()) { acc, location ->
                    val prev = acc.lastOrNull()
                    acc.add(
                        if (location.speed() == -1.0 && prev != null) {
                            // Example: altitudes 1200 and 1210 m two seconds apart give a vertical
                            // speed of 5.0 m/s. A zero or negative time step gives 0.0 rather than
                            // dividing by zero.
                            val distance = abs(location.altitude() - prev.altitude())
                            val seconds = Duration.between(prev.time(), location.time()).toMillis() / 1000.0
                            val verticalSpeed = if (seconds > 0.0) distance / seconds else 0.0

                            location.withSpeed(
                                speedBetween(location.speedFrom(prev), verticalSpeed)
                            )
                        } else {
                            location
                        }
                    )
                    acc
                }.toList()
            } else {
                locations
            }
        }

        val trackBytes = if (FileUtils.exists(docFile.file, "Track.xml")) {
            FileUtils.readEntry(docFile.file, "Track.xml")
        } else {
            null
        }

        if (trackBytes == null) {
            logger.warn("Can't import: Track.xml is missing from file")
            return null
        }

        val track = xmlFormat.decode(TrackNode.serializer(), trackBytes.toString(Charsets.UTF_8))
        // Only whole hours survive: "-08:00" gives -8 and "05:30" gives 5, dropping the half hour.
        // Text that does not parse gives 0, which is UTC. ZoneOffset.ofHours throws for values
        // outside -18..18.
        val offset = track.timeZoneOffset.replace(":00", "").replace(":30", "").toIntOrNull() ?: 0
        val zoneId = ZoneId.ofOffset("", ZoneOffset.ofHours(offset))

        // Unrecognised equipment strings fall through to OTHER for both equipment and sport.
        val (equip, sport) = when (track.equipmentType) {
            "skiing" -> EquipmentType.SKIS to Sport.SNOW_DOWNHILL
            "snowboarding" -> EquipmentType.SNOWBOARD to Sport.SNOW_DOWNHILL
            "snowshoe" -> EquipmentType.OTHER to Sport.SNOW_SHOE
            "x-country" -> EquipmentType.SKIS to Sport.SNOW_XC
            "splitboarding" -> EquipmentType.SPLITBOARD to Sport.SNOW_BACKCOUNTRY
            "telemark" -> EquipmentType.TELEMARK to Sport.SNOW_DOWNHILL
            "sitski" -> EquipmentType.SITSKI to Sport.SNOW_DOWNHILL
            "snowbike" -> EquipmentType.SNOWBIKE to Sport.SNOW_DOWNHILL
            "monoski" -> EquipmentType.MONOSKI to Sport.SNOW_DOWNHILL
            else -> EquipmentType.OTHER to Sport.OTHER
        }

        val startOfDay = processedLocations.first()
        // The resolver has to be updated with the first sample before closestResort is read.
        nearbyResortResolver.update(startOfDay, startOfDay.time())
        val closestResort = nearbyResortResolver.closestResort

        // We'll always set the resort that we're closest to as of the first point.
        val (resortId, finalSport) = when {
            // Sports other than downhill and backcountry keep their sport and carry the resort id
            // only when a resort was found.
            sport != Sport.SNOW_DOWNHILL && sport != Sport.SNOW_BACKCOUNTRY -> {
                val id = closestResort?.id
                listOfNotNull(id) to sport
            }

            // A downhill track with no nearby resort is reclassified as backcountry with no resort
            // ids.
            closestResort == null -> emptyList<Nothing>() to Sport.SNOW_BACKCOUNTRY

            else -> {
                val id = closestResort.id
                listOf(id) to sport
            }
        }

        val metadata = RecordingMetadata(
            resortIds = resortId,
            equipmentType = equip,
            sportType = finalSport,
            zoneId = zoneId,
            weight = null,
        )

        val processor = activityProcessorFactory.createProcessor(
            metadata = metadata,
            photos = emptyList(),
            initialMovingAverage = 0.0,
        )

        var lastLoc: LocationSample? = null

        for (location in processedLocations) {
            if (lastLoc != null) {
                // Whole seconds are compared, so exactly 1200 s is not a gap. Points at 10:00:00
                // and 10:30:00 (1800 s) give a gap from 10:00:01 to 10:29:59, one second inside
                // each point.
                val seconds = (location.time().epochSecond - lastLoc.time().epochSecond)

                // More than 20 minutes between two points is recorded as a gap.
                if (seconds > 20 * 60) {
                    processor.addGap(
                        startTime = lastLoc.time().plusSeconds(1),
                        endTime = location.time().minusSeconds(1),
                    )
                }
            }

            processor.addPoint(location)
            lastLoc = location
        }

        // Both calls come before the processor's legs, cleanLocations and metadata are read below.
        processor.finish()
        processor.flush()

        // The random UUID keeps names unique in storageDir. The file holds the repaired samples,
        // not the processor's clean locations.
        val nodesCsvUri = File.createTempFile("Nodes.csv_${UUID.randomUUID()}", null, storageDir)

        csvWriter.toCsv(processedLocations).use {
            nodesCsvUri.writeBytes(it.readByteArray())
        }

        val cleanLocations = processor.cleanLocations

        // The start and end times come from the repaired samples, while the locations passed in
        // are the processor's cleaned ones.
        val rawGpxString = processorToActivityAdapterFactory.createAdapter(
            TrackSource.IMPORT_SKIZ,
            processor.legs,
            cleanLocations,
            processor.metadata as RecordingMetadata,
            processor.overrides,
            processedLocations.first().time(),
            processedLocations.last().time(),
        ).toGpxText()

        val metaBytes =
            if (FileUtils.exists(docFile.file, "Photos.csv")) FileUtils.readEntry(docFile.file, "Photos.csv")
            else null

        val photos = if (metaBytes != null) {
            Buffer().write(metaBytes).use { CsvParser.parsePhotos(it) }
        } else {
            emptyList()
        }

        // The most recently taken photo is used as the image.
        val photoName = photos.maxByOrNull { it.timestamp }?.fileName

        val image = if (photoName == null) {
            null
        } else {
            // The photo file name from the CSV is looked up under the Photos/ entry. When that
            // entry is missing, image stays null.
            val bytes = if (FileUtils.exists(docFile.file, "Photos/$photoName")) {
                FileUtils.readEntry(docFile.file, "Photos/$photoName")
            } else {
                null
            }

            if (bytes != null) {
                // File.createTempFile rejects prefixes shorter than three characters, so a name
                // such as "a" is padded to "a__". File(...).name keeps only the last path segment.
                File.createTempFile(File(photoName).name.padEnd(3, '_'), null, storageDir).apply {
                    writeBytes(bytes)
                }
            } else {
                null
            }
        }

        return ImportResult(
            gpxText = rawGpxString,
            locations = cleanLocations,
            tempFile = nodesCsvUri,
            image = image,
        )
    }

    override suspend fun importActivities(
        context: Context,
        file: File,
        fileDir: File,
    ): List<ImportResult> {
        // A null import becomes an empty list, so callers receive zero or one result.
        return listOfNotNull(importTrack(file, fileDir))
    }
}
