package app.activity.importer

import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import app.csv.LocationCsv
import android.os.Looper
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.net.ApiClients
import app.net.BackendStandIn
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.db.SlopesDatabase
import com.zalmetix.slopes.db.SlopesDatabaseFactory
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.TestTracks
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.SegmentProcessor
import com.zalmetix.slopes.recording.processor.SegmentType
import fileimport.ProcessingActivityBuilder
import importer.ImportedActivityStore
import java.io.File
import java.time.Instant
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.Config
import android.content.Intent
import app.deeplink.DeepLinkHandler2
import app.injection.SlopesComponent
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.data.RealActivityStore

/**
 * The bulk importer as MainActivity's start runs it: the files left in the Import folder are
 * imported into the logbook (asking when a GPX file could also be a guide's items), a file that
 * cannot be read is kept aside, and a guide batch goes to the map items.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityImporterTest {
    /** What another app shares: one file under a display name of its choosing. */
    class SharingProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>(displayName)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(shared, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/octet-stream"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            lateinit var shared: File
            var displayName = ""
        }
    }

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() {
            // The started app's Firebase threads fail on classes that are not served; keep the JVM running.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: $e") }
            backend = BackendStandIn()
        }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val application = RuntimeEnvironment.getApplication()
    private lateinit var driver: AndroidSqliteDriver
    private lateinit var db: SlopesDatabase
    private lateinit var importer: ActivityImporter
    private val stored = mutableListOf<Pair<String, List<SegmentType>>>()
    private val guideFiles = mutableListOf<String>()

    @Before
    fun open() {
        driver = SlopesDatabaseFactory.openDriver(application, null) as AndroidSqliteDriver
        db = SlopesDatabaseFactory.create(driver, Moshi.Builder().build(), AndroidLocationFactory())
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
        val store = ImportedActivityStore { id, segments, _, _, _ ->
            stored += id to segments.map { it.type }.filter { it == SegmentType.RUN || it == SegmentType.LIFT }
            true
        }
        importer = ActivityImporter(
            application, ProcessingActivityBuilder(processors, db.resortQueries, timeZones), { guideFiles += it.name },
            db.activityQueries, store, { null }, { null },
        )
        importer.importFolder.mkdirs()
    }

    @After
    fun close() = driver.close()

    private fun gpx(folder: File, name: String): File {
        val points = TestTracks.laps(2, Instant.parse("2026-01-10T09:00:00Z")).joinToString("") {
            """<trkpt lat="${it.coordinate.latitude}" lon="${it.coordinate.longitude}"><ele>${it.altitude}</ele>""" +
                "<time>${DateTimeFormatter.ISO_INSTANT.format(it.timestamp)}</time></trkpt>"
        }
        return File(folder, name).apply {
            writeText("""<gpx version="1.1" creator="Watch"><trk><trkseg>$points</trkseg></trk></gpx>""")
        }
    }

    /** Scans the Import folder as MainActivity.onStart does, answering the question with [answer]. */
    private fun scan(answer: Int? = null): Boolean {
        val entries = ArrayList(importer.importFolder.listFiles()!!.filter { it.name !in importer.importedFileNames })
        val job: Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async { ScanImportFolders(importer, entries, application, null).run() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
            if (answer != null && dialog != null && dialog.isShowing) {
                dialog.getButton(answer).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            Thread.sleep(10)
        }
        return kotlinx.coroutines.runBlocking { job.await() }
    }

    @Test
    fun aGpxTrackLeftInTheImportFolderGoesToTheLogbook() {
        val file = gpx(importer.importFolder, "Morning.gpx")

        assertTrue(scan(DialogInterface.BUTTON_POSITIVE))

        assertEquals(listOf(SegmentType.LIFT, SegmentType.RUN, SegmentType.LIFT, SegmentType.RUN), stored.single().second)
        assertFalse(file.exists())
        assertTrue(guideFiles.isEmpty())
    }

    @Test
    fun aFileItCannotReadIsKeptAsideAndTheBatchFails() {
        val batch = File(importer.importFolder, "batch1").apply { mkdirs() }
        File(batch, "Notes.txt").writeText("not a track")

        assertFalse(scan())

        assertTrue(stored.isEmpty())
        assertTrue(File(application.filesDir, "Notes.txt.badimport").exists())
        // The emptied batch folder is removed.
        assertFalse(batch.exists())
    }

    @Test
    fun theAppsOwnFileSharedFromAnotherAppIsCopiedAndImported() {
        val laps = TestTracks.laps(1, Instant.parse("2026-01-10T09:00:00Z"))
        SharingProvider.shared = File(application.cacheDir, "shared.bin").apply {
            ZipOutputStream(outputStream()).use { zip ->
                zip.putNextEntry(ZipEntry("RawGPS.csv")); zip.write(LocationCsv.encode(laps).readByteArray()); zip.closeEntry()
                zip.putNextEntry(ZipEntry("Metadata.xml"))
                zip.write("""<Activity identifier="D4" timeZoneOffset="1.0"><actions/></Activity>""".toByteArray())
                zip.closeEntry()
            }
        }
        // Only the name's last part is kept, so the copy stays in its batch folder.
        SharingProvider.displayName = "../Day.slopes"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        val states = mutableListOf<Boolean>()
        importer.inProgressObservable.subscribe { states += it }

        importer.importUris(application, null, listOf(Uri.parse("content://test.share/day")), ImportMode.ASK)
        val deadline = System.currentTimeMillis() + 60_000
        while (states.lastOrNull() != false && System.currentTimeMillis() < deadline || states.size < 3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            if (System.currentTimeMillis() > deadline) break
        }

        assertEquals(listOf(false, true, false), states)
        assertEquals("D4" to listOf(SegmentType.LIFT, SegmentType.RUN), stored.single())
        // The batch folder is gone once its file was imported.
        assertTrue(importer.importFolder.listFiles()!!.isEmpty())
        assertTrue(importer.importedFileNames.isEmpty())
    }

    @Test
    fun cancellingTheQuestionDropsTheFile() {
        val file = gpx(importer.importFolder, "Maybe.gpx")

        assertTrue(scan(DialogInterface.BUTTON_NEGATIVE))

        assertTrue(stored.isEmpty())
        assertFalse(file.exists())
    }

    @Test
    fun aGuideBatchImportsItsFilesAsMapItems() {
        val batch = File(importer.importFolder, "b2.guide").apply { mkdirs() }
        gpx(batch, "Route.gpx")

        assertTrue(scan())

        assertEquals(listOf("Route.gpx"), guideFiles)
        assertTrue(stored.isEmpty())
    }

    /** A GPX track another app shares to the app starts MainActivity with the share, whose deep-link handler hands it to the importer and the activity store. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aGpxTrackSharedToTheAppLandsInTheActivityStore() {
        val app = RuntimeEnvironment.getApplication() as SlopesApplication
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent
        SharingProvider.shared = gpx(application.cacheDir, "shared.gpx")
        SharingProvider.displayName = "Morning.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        // Filled from the import threads; the share's import and onStart's scan of the Import folder may overlap.
        val states = java.util.Collections.synchronizedList(mutableListOf<Boolean>())
        component.activityImporterProvider.get().inProgressObservable.subscribe { states += it }
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.share/morning")).setType("*/*")

        // The app starts with the share (MainActivity's launch intent; onboarding already seen).
        app.getSharedPreferences(app.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        val deadline = System.currentTimeMillis() + 60_000
        while ((states.size < 3 || states.last()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            Thread.sleep(10)
        }

        assertEquals(listOf(false, true, false), states)
        val stored = (component.activityRepositoryProvider.get() as RealActivityStore).getAll().single()
        assertEquals(com.zalmetix.slopes.vo.ActivitySource.IMPORT_GPX, stored.source)
        assertTrue(stored.distance > 0)
    }

    /** A file shared from the app's own provider (its own export) is not imported again. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aShareFromTheAppsOwnProviderIsNotImported() {
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(application) as SlopesComponent
        val states = mutableListOf<Boolean>()
        component.activityImporterProvider.get().inProgressObservable.subscribe { states += it }
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetix.slopes.fileprovider/external_files/Export/a1.gpx"))

        component.deepLinkHandlerProvider.get().handleIntent(share, Robolectric.buildActivity(MainActivity::class.java, share).get())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), states)
        assertTrue(component.activityImporterProvider.get().importFolder.listFiles().orEmpty().isEmpty())
    }
}
