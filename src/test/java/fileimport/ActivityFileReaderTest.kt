/*
 * Runs ActivityFileReader on files written into the app's cache directory and checks what it
 * imports. Before each test a database driver is opened and a ProcessingActivityBuilder is built
 * from activity and segment processors over that database's queries and a TimeZoneService client;
 * the driver is closed after each test. BackendStandIn runs for the whole class. read returns the
 * imported activities together with the format the reader detected. The tests cover a GPX file of
 * laps and the same laps as KML and KMZ, times that state no zone, the app's own .slopes archive,
 * and files that import nothing.
 */
package fileimport

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.csv.LocationCsv
import app.net.ApiClients
import app.net.BackendStandIn
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.SlopesDatabaseFactory
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.TestTracks
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.SegmentProcessor
import com.zalmetix.slopes.recording.processor.SegmentType
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import importer.ImportedActivity
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Imported files read into activities processed as recordings are: a GPX file of laps, the app's
 * own activity file, and files it does not know.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityFileReaderTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    /**
     * A fixed start instant makes the laps' times and the offsets checked against it repeatable.
     */
    private val start = Instant.parse("2026-01-10T09:00:00Z")
    private lateinit var db: SlopesDatabase
    private lateinit var driver: AndroidSqliteDriver
    private lateinit var builder: ProcessingActivityBuilder

    @Before
    fun open() {
        // A driver is opened here before each test and released by close() after it.
        driver = SlopesDatabaseFactory.openDriver(application, null) as AndroidSqliteDriver
        db = SlopesDatabaseFactory.create(driver, Moshi.Builder().build(), AndroidLocationFactory())
        // The anonymous factories wire the processors straight to this test's database, so segment
        // processing looks up lifts and resorts there.
        val segmentProcessors = object : SegmentProcessor.Factory {
            override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>) =
                SegmentProcessor(metadata, segmentOverrides, db.liftQueries, db.resortQueries)
        }
        val processors = object : ActivityProcessor.Factory {
            override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>, distanceFilter: Double) =
                ActivityProcessor(metadata, segmentOverrides, distanceFilter, db.resortQueries, segmentProcessors)
        }
        val moshi = Moshi.Builder().add(Instant::class.java, ra.J_2(9)).build()
        val timeZones = ApiClients.retrofit(ApiClients.okHttpClient { null }, moshi).create(TimeZoneService::class.java)
        builder = ProcessingActivityBuilder(processors, db.resortQueries, timeZones)
    }

    @After
    fun close() = driver.close()

    /**
     * The format is read after read() has run, so it holds what that call detected; for a file of
     * unknown kind it is null.
     */
    private fun read(file: File): Pair<List<ImportedActivity>, String?> {
        val reader = ActivityFileReader(file, application.cacheDir, builder)
        return runBlocking { reader.read(application) } to reader.format
    }

    /**
     * Writes one GPX 1.1 track segment, each point with an elevation, a time in the given
     * formatter's form and an hdop of 2; the fixed name "Morning laps.gpx" is what the first test
     * expects as the kept source file.
     */
    private fun gpx(locations: List<Location>, formatter: DateTimeFormatter): File {
        val points = locations.joinToString("") {
            """<trkpt lat="${it.coordinate.latitude}" lon="${it.coordinate.longitude}"><ele>${it.altitude}</ele>""" +
                "<time>${formatter.format(it.timestamp)}</time><hdop>2</hdop></trkpt>"
        }
        return File(application.cacheDir, "Morning laps.gpx").apply {
            writeText("""<gpx version="1.1" creator="Watch"><trk><trkseg>$points</trkseg></trk></gpx>""")
        }
    }

    /**
     * Keeps only lifts and runs, so other segment types the processing may add do not enter the
     * compared lists.
     */
    private val ImportedActivity.types get() = segments.map { it.type }.filter { it == SegmentType.RUN || it == SegmentType.LIFT }

    @Test
    fun aGpxFileOfLapsBecomesOneActivityOfLiftsAndRuns() {
        val laps = TestTracks.laps(3, start)
        // Times are written with a +01:00 offset, so the file states its own zone.
        val (activities, format) = read(gpx(laps, DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.ofHours(1))))

        assertEquals("gpx", format)
        val activity = activities.single()
        // Three laps give LIFT, RUN three times over, in that order.
        assertEquals(List(3) { listOf(SegmentType.LIFT, SegmentType.RUN) }.flatten(), activity.types)
        // The logs a recording leaves, and the imported file kept with them.
        val raw = Buffer().write(File(activity.dataFolder, "RawGPS.csv").readBytes()).use { LocationCsv.decode(it) }
        // The raw log keeps every input point's timestamp in order, none dropped or added.
        assertEquals(laps.map { it.timestamp }, raw.map { it.timestamp })
        assertTrue(File(activity.dataFolder, "GPS.csv").length() > 0)
        // The imported file is kept in the activity's data folder under its own name.
        assertEquals(File(activity.dataFolder, "Morning laps.gpx"), activity.sourceFile)
        assertTrue(activity.sourceFile!!.exists())

        // The same laps as a gx:Track (as the app's KMZ export writes one), in a KML file and in a KMZ.
        val kml = """<kml xmlns:gx="http://www.google.com/kml/ext/2.2"><Document><Placemark><gx:Track>""" +
            laps.joinToString("") { "<when>${it.timestamp}</when>" } +
            laps.joinToString("") { "<gx:coord>${it.coordinate.longitude} ${it.coordinate.latitude} ${it.altitude}</gx:coord>" } + "</gx:Track></Placemark></Document></kml>"
        // The KMZ is a zip with the one entry doc.kml holding the same KML text.
        val kmz = File(application.cacheDir, "Morning laps.kmz")
        ZipOutputStream(kmz.outputStream()).use { zip -> zip.putNextEntry(ZipEntry("doc.kml")); zip.write(kml.toByteArray()); zip.closeEntry() }
        // Each file must be read as the format named by its extension and give the same lift and
        // run sequence as the GPX did.
        for (file in listOf(File(application.cacheDir, "Morning laps.kml").apply { writeText(kml) }, kmz)) {
            val (fromKml, kmlFormat) = read(file)
            assertEquals(file.extension to activity.types, kmlFormat to fromKml.single().types)
        }
    }

    @Test
    fun timesWithoutAZoneTakeTheServersZoneForThePlace() {
        // Far enough east that the server's answer (from the longitude, no resort being stored
        // there) is one hour.
        val points = TestTracks.laps(1, start).map {
            // Rebuilds each lap point 8 degrees of longitude further east, keeping its altitude,
            // course, speed and timestamp.
            AndroidLocationFactory().create(
                it.coordinate.copy(longitude = it.coordinate.longitude + 8.0), it.altitude, 5.0, 3.0, it.course, 0.0, it.speed, it.timestamp,
            )
        }
        // The builder itself must resolve the shifted track to a zone at +01:00 at the start
        // instant.
        assertEquals(ZoneOffset.ofHours(1), builder.resolveZoneId(points).rules.getOffset(start))
        // ISO_INSTANT writes UTC times ending in Z, which state no zone, so the reader has to take
        // the zone the builder resolves.
        val (activities, _) = read(gpx(points, DateTimeFormatter.ISO_INSTANT))
        // One lap gives one lift and then one run.
        assertEquals(listOf(SegmentType.LIFT, SegmentType.RUN), activities.single().types)
    }

    @Test
    fun theAppsOwnFileIsProcessedAgainAndKeepsItsId() {
        val laps = TestTracks.laps(2, start)
        // The .slopes extension is what marks the file as the app's own format.
        val file = File(application.cacheDir, "2026-01-10 - Alpha.slopes")
        // The archive holds the same laps as both GPS.csv and RawGPS.csv, followed by the
        // metadata.
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("GPS.csv")); zip.write(LocationCsv.encode(laps).readByteArray()); zip.closeEntry()
            zip.putNextEntry(ZipEntry("RawGPS.csv")); zip.write(LocationCsv.encode(laps).readByteArray()); zip.closeEntry()
            // The metadata the app writes into a day's file.
            archive.ActivityArchive.writeMetadata(zip, "A1B2C3", ZoneOffset.ofHours(1), EquipmentType.SNOWBOARD)
        }
        val (activities, format) = read(file)

        assertEquals("slopes", format)
        val activity = activities.single()
        // The id written into the metadata is kept rather than a new one being made.
        assertEquals("A1B2C3", activity.id)
        assertEquals(List(2) { listOf(SegmentType.LIFT, SegmentType.RUN) }.flatten(), activity.types)
        // Unlike an imported GPX, the app's own file is not kept as a source file.
        assertNull(activity.sourceFile)
        // Its zone and equipment, and the lifts it rode (no resort is stored here), go into the metadata it is stored with.
        val stored = Moshi.Builder().build().adapter(RecordingMetadata.Json::class.java)
            .fromJson(File(activity.dataFolder, "RecordingMetadata.backup").readText())!!.fromJson()
        assertEquals(EquipmentType.SNOWBOARD, stored.equipmentType)
        assertEquals(SportType.SNOW_DOWNHILL, stored.sportType)
        // The zone is checked only by its offset at the start instant, so any zone at +01:00 then
        // passes.
        assertEquals(ZoneOffset.ofHours(1), stored.zoneId.rules.getOffset(start))
    }

    @Test
    fun anActivityFileWithoutLogsOrAnUnknownFileImportsNothing() {
        // An archive holding only Metadata.xml, with no GPS logs.
        val empty = File(application.cacheDir, "empty.slopes")
        ZipOutputStream(empty.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("Metadata.xml")); zip.write("<Activity identifier=\"x\"/>".toByteArray()); zip.closeEntry()
        }
        // Its extension still gives the format "slopes", but with no activities.
        assertEquals(emptyList<ImportedActivity>() to "slopes", read(empty))

        val text = File(application.cacheDir, "notes.txt").apply { writeText("not a track") }
        // A file of unknown kind gives no activities and a null format.
        assertEquals(emptyList<ImportedActivity>() to null, read(text))
    }
}
