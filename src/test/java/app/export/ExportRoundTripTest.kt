/*
 * Builds an activity in a fresh start-path database, together with its stored zip log and a lift
 * action stored ahead of a run action. The activity is then exported in each ExportFormat, and the
 * written file is read back from the Export folder under external files. export() builds exporters
 * through ExporterFactory over the database's stores, checks the returned Uri, and returns the
 * file's bytes together with the format reported. GpxDocument parses the GPX output, while KMZ and
 * the app's own file are unzipped. One test feeds an exported GPX back through GpxTrackImporter,
 * and the last runs every format through the exporter from the DI graph.
 */
package app.export

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.csv.LocationCsv
import app.gpx.GpxDocument
import gpx.GpxTrackImporter
import importer.ActivityBuilder
import importer.ImportedActivity
import kotlinx.coroutines.runBlocking
import java.time.ZoneId
import app.ui.models.DependencyContainer
import app.ui.models.openStartPathDatabase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionTimeOfDay
import app.records.LiftType
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.NotificationAction
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.SportType
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.injection.SlopesComponent
import com.zalmetix.slopes.SlopesApplication
import org.w3c.dom.Element

/**
 * Each export format written from an activity in the start path's database and its stored file,
 * then read back: GPX through the importer's GPX reader, KMZ and the app's own file unzipped.
 */
@RunWith(RobolectricTestRunner::class)
class ExportRoundTripTest {
    private val application = RuntimeEnvironment.getApplication()
    private val drivers = mutableListOf<AndroidSqliteDriver>()
    /**
     * Point times are offsets from this instant; with the +01:00 zone below, 60 seconds after it
     * reads back as 2025-01-10T10:01:00+01:00.
     */
    private val start = Instant.parse("2025-01-10T09:00:00Z")
    private val zone = ZoneOffset.ofHours(1)

    // NotificationAction's generated adapter calls Moshi through the kotlin.jvm forwarders, which
    // load outside Robolectric's sandbox (see DependencyContainerTest); no notification is stored
    // here, so its adapter only has to exist.
    private val moshi = Moshi.Builder().add(NotificationAction::class.java, object : JsonAdapter<NotificationAction>() {
        override fun fromJson(reader: JsonReader): NotificationAction? = throw UnsupportedOperationException()
        override fun toJson(writer: JsonWriter, value: NotificationAction?) = throw UnsupportedOperationException()
    }).build()

    // FileProvider keeps each authority's folders in a static cache, and every test here runs in
    // its own temporary folders.
    @Before
    fun forgetFileProviderRoots() {
        // Reflection reaches the private static sCache map. Clearing it in place drops the roots
        // FileProvider cached for an earlier test's folders.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun close() = drivers.forEach { it.close() }

    /**
     * Longitude grows with time as 7.0 plus seconds/10000, so the point at 60 s sits at 7.006. The
     * fixed 3.0 and 180.0 read back in the tests below as vertical accuracy and course.
     */
    private fun point(seconds: Long, lat: Double, altitude: Double, speed: Double = 8.5, accuracy: Double = 5.0): Location =
        AndroidLocationFactory().create(
            LocationCoordinate2D(lat, 7.0 + seconds / 10000.0), altitude, accuracy, 3.0, 180.0, 0.0, speed, start.plusSeconds(seconds)
        )

    /**
     * The second run point has speed and accuracy of -1, which the GPX test expects to be left out
     * of the file.
     */
    private val run = listOf(point(60, 46.01, 2400.0), point(70, 46.0105, 2390.5, speed = -1.0, accuracy = -1.0))
    /**
     * Lift points come at 400 and 460 s, after the run, so time order is run then lift.
     */
    private val lift = listOf(point(400, 46.0, 2000.0), point(460, 46.005, 2200.25))
    /**
     * The raw log puts the 65 s point after the 70 s one and holds five points against the clean
     * log's four. The raw GPX test relies on both facts.
     */
    private val raw = run + point(65, 46.0102, 2395.0) + lift

    /**
     * Each call opens a new, empty database and registers its driver for closing.
     */
    private fun open(): DependencyContainer {
        val (db, driver) = openStartPathDatabase(application, moshi)
        drivers += driver
        return db
    }

    /**
     * The activity row refers to a season row, so one is inserted first. insertOrIgnore keeps a
     * second call from failing, and first() takes the only season in a fresh database. The end is
     * one hour after start. location_name "Alpha" reappears in the GPX name and the KMZ entry
     * name. source drives the GPX tracker attribute, which differs for an imported source.
     */
    private fun DependencyContainer.addActivity(id: String, gpsLogPath: String?, source: ActivitySource = ActivitySource.ANDROID) {
        logger.insertOrIgnore(SeasonType.NORTHERN, LocalDate.of(2025, 6, 30), LocalDate.of(2024, 7, 1))
        val season = logger.selectAll().executeAsList().first().id
        val end = start.plusSeconds(3600)
        authRepository.insert(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2400.0, processing = false, source = source, time_zone_offset = zone,
            season = season, trip = null, center_lat = 46.0, center_long = 7.0, distance = 2000.0, end = end,
            record_end = end, record_start = start, start = start, top_speed = 15.0, vertical = 400.0,
            processed_by_build = 1, gps_log_path = gpsLogPath, location = null, location_id = listOf("r1"),
            location_name = listOf("Alpha"), notes = null, conditions = emptyList(), overrides = null,
            rode_with = emptyList(), version = null, sport = SportType.SNOW_DOWNHILL, altitude_offset = 0.0,
            image_filename = null, source_device = "Edge", ignored_photos = null, ascent = 200.0, descent = 400.0,
        )
    }

    /**
     * The action's start and end come from its first and last points. With no points, they fall
     * back to 800 and 900 s after the activity start. track_ids "lift-1" is the key the KMZ lift
     * test gives a named lift row.
     */
    private fun DependencyContainer.addAction(activity: String, type: ActionType, number: Long, points: List<Location>) {
        sessionStore.insert(
            duration = 60.0, max_alt = 2400.0, min_alt = 2000.0, number_of_type = number, time_of_day = ActionTimeOfDay.MORNING,
            activityId = activity, avg_speed = 8.0, calories = null, distance = 500.0,
            end = points.lastOrNull()?.timestamp ?: start.plusSeconds(900), max_lat = 46.1, max_long = 7.1, min_lat = 46.0,
            min_long = 7.0, min_speed = 0.0, start = points.firstOrNull()?.timestamp ?: start.plusSeconds(800), top_speed = 15.0,
            top_speed_alt = 2300.0, top_speed_lat = 46.05, top_speed_long = 7.05, vertical = 200.0,
            track_ids = listOf("lift-1"), type = type, gps_data = points, ascent = 0.0, descent = 200.0,
        )
    }

    /** The activity's stored file as recordings leave it: the clean and the raw log and the metadata. */
    private fun storeFile(path: String): File {
        // The file goes under filesDir at the path the activity row stores, so the exporters that
        // read the stored log find it there.
        val file = File(application.filesDir, path)
        file.parentFile!!.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("GPS.csv")); zip.write(LocationCsv.encode(run + lift).readByteArray()); zip.closeEntry()
            zip.putNextEntry(ZipEntry("RawGPS.csv")); zip.write(LocationCsv.encode(raw).readByteArray()); zip.closeEntry()
            // A minimal metadata entry makes the third name the app's file is expected to hold.
            zip.putNextEntry(ZipEntry("Metadata.xml")); zip.write("<Activity/>".toByteArray()); zip.closeEntry()
        }
        return file
    }

    private fun DependencyContainer.export(format: ExportFormat, id: String = "a1"): Pair<ByteArray, ExportFormat> {
        // Builds the exporter for the format from the database's three stores and exports activity
        // id. The returned format is the one the exporter reports having written.
        val (uri, written) = ExporterFactory(authRepository, sessionStore, syncStore).createExporter(format).export(application, id)
        // The Uri is the app's file provider's name for the file in the Export folder.
        assertEquals("com.zalmetix.slopes.fileprovider", uri.authority)
        assertEquals("external_files", uri.pathSegments.first())
        // The file is found through the Uri's last segment, so an export that named one file and
        // wrote another fails here.
        val file = File(application.getExternalFilesDir(null), "Export/" + uri.lastPathSegment)
        return file.readBytes() to written
    }

    private fun gpx(bytes: ByteArray): GpxDocument {
        val factory = DocumentBuilderFactory.newInstance()
        // Only the root element is handed to GpxDocument, which reads tracks and the time zone
        // from it.
        return GpxDocument(factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement)
    }

    /**
     * LinkedHashMap keeps the entries in zip order. readBytes reads to the end of the current
     * entry, and nextEntry returns null after the last one.
     */
    private fun unzip(bytes: ByteArray): Map<String, ByteArray> {
        val entries = LinkedHashMap<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                entries[entry.name] = zip.readBytes()
            }
        }
        return entries
    }

    /**
     * Takes a given database so the DI-graph test can fill the app's own; by default it opens a
     * fresh one.
     */
    private fun withData(db: DependencyContainer = open()): DependencyContainer {
        storeFile("GPSLogs/a1.slopes")
        db.addActivity("a1", "GPSLogs/a1.slopes")
        // Stored out of order: the exports sort the actions by their start.
        db.addAction("a1", ActionType.LIFT, 1, lift)
        db.addAction("a1", ActionType.RUN, 1, run)
        return db
    }

    @Test
    fun gpxHasOneSegmentPerActionWithEveryPointReadBackByTheImporter() {
        // The run was stored second but becomes the first segment, because actions are sorted by
        // start: the run starts at 60 s and the lift at 400 s.
        val (bytes, format) = withData().export(ExportFormat.GPX)
        assertEquals(ExportFormat.GPX, format)
        val document = gpx(bytes)
        val segments = document.tracks.value.single().segments
        assertEquals(2, segments.size)
        val readRun = segments[0].points
        assertEquals(run.map { it.coordinate }, readRun.map { it.coordinate })
        assertEquals(run.map { it.timestamp }, readRun.map { it.time })
        // Only the first run point carries real readings, so the next checks compare it field by
        // field.
        assertEquals(2400.0, readRun[0].elevation!!, 1e-9)
        assertEquals(8.5, readRun[0].speed!!, 1e-9)
        assertEquals(180.0, readRun[0].course!!, 1e-9)
        assertEquals(5.0, readRun[0].horizontalAccuracy!!, 1e-9)
        // A reading the device did not give (-1) is left out rather than written.
        assertEquals(null, readRun[1].speed)
        assertEquals(null, readRun[1].horizontalAccuracy)
        assertEquals(lift.map { it.coordinate }, segments[1].points.map { it.coordinate })
        assertEquals(2200.25, segments[1].points[1].elevation!!, 1e-9)
        // Times carry the offset of the activity's zone.
        assertTrue(String(bytes).contains("2025-01-10T10:01:00+01:00"))
        assertEquals(zone, document.timeZone.value)
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        assertEquals("TrailLog", root.getAttribute("tracker"))
        // The name combines the activity's start date with its location name.
        assertEquals("Jan 10, 2025 - Alpha", (root.getElementsByTagName("name").item(0) as Element).textContent)
    }

    @Test
    fun cleanAndRawGpxReadTheStoredLogsIntoOneSegment() {
        val db = withData()
        val (clean, cleanFormat) = db.export(ExportFormat.GPX_CLEAN)
        assertEquals(ExportFormat.GPX_CLEAN, cleanFormat)
        // The clean export reads GPS.csv rather than the actions, giving one segment of four
        // points from 60 to 460 s.
        val cleanPoints = gpx(clean).tracks.value.single().segments.single().points
        assertEquals((run + lift).map { it.timestamp }, cleanPoints.map { it.time })

        val (rawBytes, rawFormat) = db.export(ExportFormat.GPX_RAW)
        assertEquals(ExportFormat.GPX_RAW, rawFormat)
        // The raw export reads RawGPS.csv, giving one segment of five points.
        val rawPoints = gpx(rawBytes).tracks.value.single().segments.single().points
        // The raw log is written in its stored order.
        assertEquals(raw.map { it.coordinate }, rawPoints.map { it.coordinate })
    }

    @Test
    fun kmzHoldsOneKmlWithAStyledPlacemarkPerAction() {
        val (bytes, format) = withData().export(ExportFormat.KMZ)
        assertEquals(ExportFormat.KMZ, format)
        val entries = unzip(bytes)
        // The single KML entry is named from the activity's date and location name.
        assertEquals(listOf("2025-01-10 - Alpha.kml"), entries.keys.toList())
        val kml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(entries.values.single())).documentElement
        val placemarks = kml.getElementsByTagName("Placemark")
        assertEquals(2, placemarks.length)
        val first = placemarks.item(0) as Element
        // The run is the first placemark because it starts first, even though it was stored after
        // the lift.
        assertEquals("Run 1", first.getElementsByTagName("name").item(0).textContent)
        assertEquals("#RunLine", first.getElementsByTagName("styleUrl").item(0).textContent)
        assertEquals(2, first.getElementsByTagName("gx:coord").length)
        // The coordinate is written as longitude, latitude and altitude, with seven and three
        // decimals: 7.0 + 60/10000 = 7.006 at 46.01 and 2400.
        assertEquals("7.0060000 46.0100000 2400.000", first.getElementsByTagName("gx:coord").item(0).textContent)
        assertEquals("2025-01-10T10:01:00+01:00", first.getElementsByTagName("when").item(0).textContent)
        val styles = (0 until kml.getElementsByTagName("Style").length).map { (kml.getElementsByTagName("Style").item(it) as Element).getAttribute("id") }
        // One style is declared for every ActionType in enum order, named by its raw value plus
        // "Line", even for types the activity does not have.
        assertEquals(ActionType.entries.map { it.rawValue + "Line" }, styles)
        assertTrue(kml.getElementsByTagName("description").item(0).textContent.startsWith("Created By: TrailLog"))
    }

    @Test
    fun kmzNamesALiftPlacemarkAfterItsLiftAtTheActivitysResort() {
        val db = withData()
        // A resort r1 and a lift lift-1 named Gondola at that resort let the exporter resolve the
        // lift action's track id to a name.
        db.clock.insertOrIgnoreStub("r1", LocalizedNames(mapOf("default" to "Alpha")), null, 46.0, 7.0, null)
        db.syncStore.upsert("lift-1", "Gondola", "r1", LiftType.GONDOLA, 8, 46.0, 7.0, 46.005, 7.0, null)
        val kml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(unzip(db.export(ExportFormat.KMZ).first).values.single())).documentElement
        // The lift is the second placemark, and its name joins the action number with the lift's
        // name.
        assertEquals("Lift 1 (Gondola)", (kml.getElementsByTagName("Placemark").item(1) as Element).getElementsByTagName("name").item(0).textContent)
    }

    @Test
    fun theAppsOwnFileIsSharedAsStored() {
        val db = withData()
        val (bytes, format) = db.export(ExportFormat.SLOPES)
        assertEquals(ExportFormat.SLOPES, format)
        // The app's own format is the stored zip, byte for byte.
        assertArrayEquals(File(application.filesDir, "GPSLogs/a1.slopes").readBytes(), bytes)
        assertEquals(setOf("GPS.csv", "RawGPS.csv", "Metadata.xml"), unzip(bytes).keys)
    }

    @Test
    fun anActivityWithoutItsFileExportsNoTrackAndNoBackup() {
        val db = open()
        // With no stored log path and an imported source, nothing on disk can be read for this
        // activity.
        db.addActivity("a1", gpsLogPath = null, source = ActivitySource.IMPORT_GARMIN)
        val (bytes, _) = db.export(ExportFormat.GPX_CLEAN)
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
        // The clean export has no track when there is no stored log, yet the document is still
        // written with the source's tracker name.
        assertEquals(0, root.getElementsByTagName("trk").length)
        assertEquals("Garmin Edge", root.getAttribute("tracker"))
        assertEquals(0, root.getElementsByTagName("trkpt").length)
        try {
            // The SLOPES export ends in a NullPointerException for an activity with no stored log
            // path.
            db.export(ExportFormat.SLOPES)
            fail("an activity without its stored file has no backup to share")
        } catch (expected: NullPointerException) {
        }
    }

    @Test
    fun anActionWithoutPointsStillGetsItsEmptySegment() {
        val db = open()
        // The activity has no stored file, so the segment can only come from the action's own
        // points.
        db.addActivity("a1", null)
        db.addAction("a1", ActionType.RUN, 1, emptyList())
        val segments = gpx(db.export(ExportFormat.GPX).first).tracks.value.single().segments
        // An action with no points still produces one segment, and that segment is empty.
        assertEquals(1, segments.size)
        assertTrue(segments.single().points.isEmpty())
    }

    @Test
    fun anUnknownActivityIsNotExported() {
        val db = open()
        // For an unknown id, every format must end in either of the two exceptions caught below.
        for (format in ExportFormat.entries) {
            try {
                db.export(format, id = "missing")
                fail("$format exported an activity that is not stored")
            } catch (expected: NullPointerException) {
            } catch (expected: IllegalStateException) {
            }
        }
        // orEmpty covers an Export folder that was never created, since listFiles then returns
        // null.
        assertFalse(File(application.getExternalFilesDir(null), "Export").listFiles().orEmpty().any())
    }

    @Test
    fun anExportedGpxImportsBackAsTheSameActivity() {
        val (bytes, _) = withData().export(ExportFormat.GPX)
        val file = File(application.cacheDir, "export.gpx").apply { writeBytes(bytes) }
        val built = mutableListOf<List<Location>>()
        val builder = object : ActivityBuilder {
            // Throwing here fails the test if the importer ever has to work out the zone instead
            // of reading it from the file.
            override fun resolveZoneId(track: List<Location>): ZoneId = throw AssertionError("the file states its zone")
            override fun buildActivity(
                locations: List<Location>, zoneId: ZoneId, destination: File, rawLogName: String, sourceFileName: String,
            ): ImportedActivity {
                // The zone the importer passes must give +01:00 at the activity start.
                assertEquals(zone, zoneId.rules.getOffset(start))
                built += locations
                return ImportedActivity("imported", emptyList(), destination, null)
            }
        }
        val imported = runBlocking { GpxTrackImporter(builder).importFile(application, file, application.cacheDir) }
        assertEquals(listOf("imported"), imported.map { it.id })
        // Both actions' segments are one track, so one activity with every point in time order.
        val locations = built.single()
        // Timestamps, coordinates and altitudes must survive the round trip unchanged and in time
        // order.
        assertEquals((run + lift).map { it.timestamp }, locations.map { it.timestamp })
        assertEquals((run + lift).map { it.coordinate }, locations.map { it.coordinate })
        assertEquals((run + lift).map { it.altitude }, locations.map { it.altitude })
        assertEquals(8.5, locations[0].speed, 1e-9)
        assertEquals(5.0, locations[0].horizontalAccuracy, 1e-9)
        // Vertical accuracy comes back as 3.0, the value point() sets.
        assertEquals(3.0, locations[0].verticalAccuracy, 1e-9)
    }

    /** Each format through the exporter the app's DI graph builds over its own database: the file is written and reads back. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun theAppsExporterWritesEachFormatFromItsDatabase() {
        // The DI component sits in a private field of the application class; the @Config above
        // makes the test application build it.
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }
            .get(application) as SlopesComponent
        // The data goes into the database the component provides, so the exporters built by the
        // graph read the same rows.
        withData(component.databaseProvider.get() as DependencyContainer)
        val exporters = component.exporterFactoryProvider.get()
        for (format in ExportFormat.entries) {
            val (uri, written) = exporters.createExporter(format).export(application, "a1")
            assertEquals(format, written)
            val bytes = File(application.getExternalFilesDir(null), "Export/" + uri.lastPathSegment).readBytes()
            when (format) {
                ExportFormat.SLOPES -> assertEquals(setOf("GPS.csv", "RawGPS.csv", "Metadata.xml"), unzip(bytes).keys)
                ExportFormat.KMZ -> assertEquals(2, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(ByteArrayInputStream(unzip(bytes).values.single())).getElementsByTagName("Placemark").length)
                else -> assertEquals(if (format == ExportFormat.GPX_RAW) raw.size else 4,
                    gpx(bytes).tracks.value.single().segments.sumOf { it.points.size })
            }
        }
    }
}
