/*
 * Runs the bulk importer against real files and checks where each one ends up: the logbook store,
 * the guide callback, a ".badimport" copy, or deletion. Before each test, open() builds an
 * ActivityImporter over a new database, with a store stub that fills stored and a guide callback
 * that fills guideFiles. Folder tests call scan(), which runs ScanImportFolders on an IO coroutine
 * while the test thread pumps the main looper and answers dialogs. Share tests serve files through
 * SharingProvider's static fields. The started-app tests skip that importer and go through
 * MainActivity and the app's own component, polling until one imported day exists.
 */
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
import java.time.ZoneOffset
import java.util.zip.ZipFile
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
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.cash.sqldelight.db.QueryResult
import app.injection.ConfigSupplier
import app.sync.SyncManager
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.EquipmentType
import java.util.concurrent.CompletableFuture
import librarymembers.driver
import testsupport.all

/**
 * The bulk importer as MainActivity's start runs it: the files left in the Import folder are
 * imported into the logbook (asking when a GPX file could also be a guide's items), a file that
 * cannot be read is kept aside, and a guide batch goes to the map items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ActivityImporterTest {
    /** What another app shares: one file under a display name of its choosing. */
    class SharingProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every URI gets the same one-row cursor whatever the projection, so all shares under this
         * authority report the one displayName.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>(displayName)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(sharedAt[uri.lastPathSegment] ?: shared, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/octet-stream"
        /**
         * The provider only serves reads, so the write operations do nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * Robolectric creates the provider instance itself, so tests configure what it serves
         * through these static fields before setupContentProvider.
         */
        companion object {
            lateinit var shared: File
            var displayName = ""
            /** Files served under particular paths instead of [shared] (all under the same [displayName]). */
            var sharedAt = mapOf<String, File>()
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
    /**
     * One entry per stored activity: its id, plus its segment types in order, keeping only RUN and
     * LIFT.
     */
    private val stored = mutableListOf<Pair<String, List<SegmentType>>>()
    /**
     * Names of the files handed to the importer's guide callback.
     */
    private val guideFiles = mutableListOf<String>()

    @Before
    fun open() {
        // Each test gets its own driver, closed in close(), so activities from one test do not
        // reach the next.
        driver = SlopesDatabaseFactory.openDriver(application, null) as AndroidSqliteDriver
        db = SlopesDatabaseFactory.create(driver, Moshi.Builder().build(), AndroidLocationFactory())
        // Segment and activity processors read lifts and resorts from this test's database, so
        // processing an imported track uses its queries.
        val segmentProcessors = object : SegmentProcessor.Factory {
            override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>) =
                SegmentProcessor(metadata, segmentOverrides, db.liftQueries, db.resortQueries)
        }
        val processors = object : ActivityProcessor.Factory {
            override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>, distanceFilter: Double) =
                ActivityProcessor(metadata, segmentOverrides, distanceFilter, db.resortQueries, segmentProcessors)
        }
        // The Instant adapter lets this Moshi instance handle the time values of the time zone
        // client built on the next line.
        val moshi = Moshi.Builder().add(Instant::class.java, ra.J_2(9)).build()
        val timeZones = ApiClients.retrofit(ApiClients.okHttpClient { null }, moshi).create(TimeZoneService::class.java)
        // The store never writes anything; it records the id and run/lift types, ignores the last
        // three arguments and reports success with true.
        val store = ImportedActivityStore { id, segments, _, _, _ ->
            stored += id to segments.map { it.type }.filter { it == SegmentType.RUN || it == SegmentType.LIFT }
            true
        }
        // The sync, analytics and activity type managers are the started app's.
        val component = startedComponent()
        // The sync, analytics and activity type managers come from the started app; the database,
        // store and guide callback are this test's own.
        importer = ActivityImporter(
            application, ProcessingActivityBuilder(processors, db.resortQueries, timeZones), { guideFiles += it.name },
            db.activityQueries, store, component.syncManagerProvider.get() as SyncManager,
            component.analyticsManagerProvider.get() as analytics.AnalyticsManager,
            component.reminderSchedulerProvider.get() as app.activities.ActivityTypeManager, ConfigSupplier(null, 0), ConfigSupplier(null, 1),
        )
        // scan() calls listFiles()!!, which returns null for a folder that does not exist, so the
        // folder must exist first.
        importer.importFolder.mkdirs()
    }

    @After
    fun close() = driver.close()

    /**
     * Writes a two-lap test track as GPX. Each point carries lat, lon, ele and a time formatted by
     * times. The default ISO_INSTANT writes UTC times ending in Z; a test can pass an offset
     * formatter to state a zone.
     */
    private fun gpx(folder: File, name: String, times: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT): File {
        val points = TestTracks.laps(2, Instant.parse("2026-01-10T09:00:00Z")).joinToString("") {
            """<trkpt lat="${it.coordinate.latitude}" lon="${it.coordinate.longitude}"><ele>${it.altitude}</ele>""" +
                "<time>${times.format(it.timestamp)}</time></trkpt>"
        }
        return File(folder, name).apply {
            writeText("""<gpx version="1.1" creator="Watch"><trk><trkseg>$points</trkseg></trk></gpx>""")
        }
    }

    /** Scans the Import folder as MainActivity.onStart does, answering the question with [answer]. */
    private fun scan(answer: Int? = null): Boolean {
        // Files the importer already lists as imported are skipped, as in the onStart scan.
        val entries = ArrayList(importer.importFolder.listFiles()!!.filter { it.name !in importer.importedFileNames })
        // The scan runs off the test thread so that this thread stays free to idle the main looper
        // and press dialog buttons; awaiting it here would block any question it asks.
        val job: Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async { ScanImportFolders(importer, entries, application, null).run() }
        // Gives up polling after 60 s; await() below then waits for the scan itself.
        val deadline = System.currentTimeMillis() + 60_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The latest dialog can already be dismissed, so a button is pressed only while it
            // still shows. With answer null, nothing is pressed.
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
            if (answer != null && dialog != null && dialog.isShowing) {
                dialog.getButton(answer).performClick()
                // Idles again so the click's handler runs on the main looper.
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Leaves time for the IO coroutine between passes.
            Thread.sleep(10)
        }
        return kotlinx.coroutines.runBlocking { job.await() }
    }

    /** A GPX track left in the Import folder is imported when MainActivity starts (its onStart scan), into the logbook as the question answers. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aGpxTrackLeftInTheImportFolderShowsItsDayInTheLogbookWhenTheAppStarts() {
        testsupport.StartedApp().signIn()
        // MainActivity's onStart scan uses the app's own importer, not the one built in open(), so
        // the file goes into that importer's folder.
        val importer = startedComponent().activityImporterProvider.get()
        // The app's import folder may not exist yet, so it is created before the file is written.
        val file = gpx(importer.importFolder.apply { mkdirs() }, "Morning.gpx")

        val activity = startMainActivity(null)

        val id = awaitImportedDay()
        activity.logbookRowOf(id)
        // A file that has been imported is removed from the Import folder.
        assertFalse(file.exists())
        // The day keeps the file's name, and its upload carries the file with the two track logs.
        val queries = (startedComponent().activityRepositoryProvider.get() as RealActivityStore).queries
        // The id is bound at index 0. The cursor is advanced once, so exactly one row is expected.
        assertEquals("Morning.gpx", queries.driver.executeQuery(null, "SELECT source_filename FROM activity WHERE id = ?",
            { c -> c.next(); QueryResult.Value(c.getString(0)) }, 1) { bindString(0, id) }.value)
        val sync = startedComponent().syncManagerProvider.get() as SyncManager
        val work = WorkManager.getInstance(application) as WorkManagerImpl
        // Polls until some work tagged with the day's sync key has a spec whose KEY_NEW_ASSETS
        // input names Morning.gpx, and returns that asset list. The spec is read on another thread
        // because Room, which stores WorkManager's database, refuses queries on the main thread by
        // default.
        val files = logbook.StartedLogbook.await("the day's upload") {
            work.getWorkInfosByTag(sync.localSyncKey(id)).get().firstNotNullOfOrNull { info ->
                CompletableFuture.supplyAsync { work.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!! }.get()
                    .input.getStringArray(SyncManager.KEY_NEW_ASSETS)?.toList()?.takeIf { "Morning.gpx" in it }
            }
        }
        // The upload lists the processed and raw logs first and the source GPX last.
        assertEquals(listOf("GPS.csv", "RawGPS.csv", "Morning.gpx"), files)
        // Cancels the queued upload so it does not stay in WorkManager once the test ends.
        work.cancelAllWorkByTag(sync.localSyncKey(id)).result.get()
    }

    /** When the user records a type of activity, an imported day takes that type's equipment without asking. */
    @Test
    fun anImportedDayTakesTheEquipmentOfTheTypeTheUserRecords() {
        val component = startedComponent()
        (component.reminderSchedulerProvider.get() as app.activities.ActivityTypeManager).recordActivityUse(ActivityType.SNOW_DOWNHILL_SNOWBOARD)
        gpx(component.activityImporterProvider.get().importFolder.apply { mkdirs() }, "Board.gpx")

        startMainActivity(null)
        awaitImportedDay()

        // The question's preselected answer (the only one awaitImportedDay gives) would be OTHER.
        val day = (component.activityRepositoryProvider.get() as RealActivityStore).getAll().single()
        assertEquals(EquipmentType.SNOWBOARD, day.equipment)
        // The day's file, which its export shares, names it too, so reading it back does not ask again.
        val metadata = ZipFile(File(application.filesDir, day.gps_log_path!!)).use { zip -> String(zip.getInputStream(zip.getEntry("Metadata.xml")).readBytes()) }
        assertTrue(metadata, metadata.contains("equipment=\"snowboard\""))
    }

    @Test
    fun aFileItCannotReadIsKeptAsideAndTheBatchFails() {
        // The batch is a plain subfolder, not a guide folder, so its files go to the logbook.
        val batch = File(importer.importFolder, "batch1").apply { mkdirs() }
        File(batch, "Notes.txt").writeText("not a track")

        // scan() returns false because the batch contained a file that could not be read.
        assertFalse(scan())

        assertTrue(stored.isEmpty())
        // The unreadable file is moved into filesDir under its name plus ".badimport".
        assertTrue(File(application.filesDir, "Notes.txt.badimport").exists())
        // The emptied batch folder is removed.
        assertFalse(batch.exists())
    }

    @Test
    fun theAppsOwnFileSharedFromAnotherAppIsCopiedAndImported() {
        // One lap is enough for a lift and a run to be found.
        val laps = TestTracks.laps(1, Instant.parse("2026-01-10T09:00:00Z"))
        // The shared file is an archive of the app's own format: raw GPS as CSV plus Metadata.xml
        // naming identifier D4 with offset 1.0.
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
        // Registers the provider under the authority used in the content URI below.
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        val states = mutableListOf<Boolean>()
        // The first recorded state is false, before any import starts; one import then adds true
        // and false.
        importer.inProgressObservable.subscribe { states += it }

        importer.importUris(application, null, listOf(Uri.parse("content://test.share/day")), ImportMode.ASK)
        val deadline = System.currentTimeMillis() + 60_000
        // Keeps polling while the last state is not false, or while fewer than three states have
        // arrived. Trace: [false] continues because size < 3, [false, true] continues because the
        // last state is true, and [false, true, false] stops. The break stops the size < 3 branch
        // at the deadline.
        while (states.lastOrNull() != false && System.currentTimeMillis() < deadline || states.size < 3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            if (System.currentTimeMillis() > deadline) break
        }

        assertEquals(listOf(false, true, false), states)
        // Processing found a lift, then a run, for the archive's identifier D4.
        assertEquals("D4" to listOf(SegmentType.LIFT, SegmentType.RUN), stored.single())
        // The batch folder is gone once its file was imported.
        assertTrue(importer.importFolder.listFiles()!!.isEmpty())
        // Once the import is done, nothing is left in the importer's list of imported names.
        assertTrue(importer.importedFileNames.isEmpty())
    }

    @Test
    fun twoSharedFilesOfTheSameNameAreBothImported() {
        // Two days that the sharing app names alike: each keeps its own copy in the batch folder.
        SharingProvider.sharedAt = listOf("D5", "D6").associateWith { id ->
            File(application.cacheDir, "$id.bin").apply {
                ZipOutputStream(outputStream()).use { zip ->
                    zip.putNextEntry(ZipEntry("RawGPS.csv")); zip.write(LocationCsv.encode(TestTracks.laps(1, Instant.parse("2026-01-10T09:00:00Z"))).readByteArray()); zip.closeEntry()
                    zip.putNextEntry(ZipEntry("Metadata.xml")); zip.write("""<Activity identifier="$id" timeZoneOffset="1.0"><actions/></Activity>""".toByteArray()); zip.closeEntry()
                }
            }
        }
        SharingProvider.displayName = "Day.slopes"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        val states = mutableListOf<Boolean>()
        importer.inProgressObservable.subscribe { states += it }

        importer.importUris(application, null, listOf(Uri.parse("content://test.share/D5"), Uri.parse("content://test.share/D6")), ImportMode.ASK)
        // A single in-progress run of false, true, false covers both URIs.
        testsupport.awaitValue { true.takeIf { states == listOf(false, true, false) } }

        // Sorted so that the check does not depend on which file was imported first.
        assertEquals(listOf("D5", "D6"), stored.map { it.first }.sorted())
    }

    @Test
    fun cancellingTheQuestionDropsTheFile() {
        // A loose GPX file in the Import folder is the case that asks whether it is a logbook day.
        val file = gpx(importer.importFolder, "Maybe.gpx")

        // The question is answered with the negative button; the scan still reports true.
        assertTrue(scan(DialogInterface.BUTTON_NEGATIVE))

        assertTrue(stored.isEmpty())
        // A cancelled file is deleted, not kept for later.
        assertFalse(file.exists())
    }

    @Test
    fun aGuideBatchImportsItsFilesAsMapItems() {
        // The ".guide" suffix on the batch folder sends its files to the guide callback.
        val batch = File(importer.importFolder, "b2.guide").apply { mkdirs() }
        gpx(batch, "Route.gpx")

        assertTrue(scan())

        // Route.gpx went to the map items; the logbook store got nothing.
        assertEquals(listOf("Route.gpx"), guideFiles)
        assertTrue(stored.isEmpty())
    }

    /**
     * A GPX track another app shares to the app starts MainActivity with the share, whose deep-link
     * handler hands it to the importer: its day shows in the logbook, in the zone its times state,
     * with its logs and the file in the day's track archive.
     */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aGpxTrackSharedToTheAppShowsItsDayInTheLogbook() {
        // Times are written with a +01:00 offset, which the day must take as its time zone offset.
        SharingProvider.shared = gpx(application.cacheDir, "shared.gpx", DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.ofHours(1)))
        SharingProvider.displayName = "Morning.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        // An ACTION_SEND share with the content URI in EXTRA_STREAM, as another app sends it;
        // MainActivity is launched with it.
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.share/morning")).setType("*/*")

        val activity = startMainActivity(share)

        val id = awaitImportedDay()
        val day = (startedComponent().activityRepositoryProvider.get() as RealActivityStore).getAll().single()
        assertEquals(com.zalmetix.slopes.vo.ActivitySource.IMPORT_GPX, day.source)
        val archived = day.gps_log_path?.let { path -> ZipFile(File(application.filesDir, path)).use { zip -> zip.entries().toList().map { it.name } } }
        // The archive holds metadata, processed and raw logs, then the shared file under its
        // display name.
        assertEquals(ZoneOffset.ofHours(1) to listOf("Metadata.xml", "GPS.csv", "RawGPS.csv", "Morning.gpx"), day.time_zone_offset to archived)
        activity.logbookRowOf(id)
    }

    /** The account tab's Integrations screen offers Import files: the picked GPX file's day shows in the logbook. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aGpxFilePickedUnderImportFilesShowsItsDayInTheLogbook() {
        SharingProvider.shared = gpx(application.cacheDir, "picked.gpx")
        SharingProvider.displayName = "Picked.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        val activity = startMainActivity(null)
        activity.binding.bottomNavigation.selectedItemId = com.zalmetix.slopes.R.id.navigation_account
        activity.tapRow(activity.getString(com.zalmetix.slopes.R.string.account_row_integrations))
        // Picks the row whose text is this string resource.
        activity.tapRow(activity.getString(2132017216))

        // The tap must have opened the system content picker for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Returns the picked URI as the picker would; the provider serves shared for it.
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.share/picked")))

        activity.logbookRowOf(awaitImportedDay())
    }

    /**
     * Reads the application's private component field by reflection to reach the started app's
     * providers.
     */
    private fun startedComponent() = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }
        .get(RuntimeEnvironment.getApplication()) as SlopesComponent

    /** Starts MainActivity (onboarding already seen), with [intent] as its launch intent when given. */
    private fun startMainActivity(intent: Intent?): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes the preference at once, before the activity is created, so the welcome
        // screen is skipped.
        app.getSharedPreferences(app.packageName + ".SETTINGS", android.content.Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // setup() runs create, start and resume, so onStart's folder scan and intent handling
        // begin here.
        return (if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().get()
    }

    /** Answers the import's questions (the logbook; the preselected equipment) until the import is over; the imported day's id. */
    private fun awaitImportedDay(): String = logbook.StartedLogbook.await("the imported day") {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        // Gives an id only when exactly one day is stored and the importer's busy value is false;
        // otherwise null, and the await polls again.
        val component = startedComponent()
        (component.activityRepositoryProvider.get() as RealActivityStore).getAll().singleOrNull()
            ?.takeIf { component.activityImporterProvider.get().busy.value == false }?.id
    }


    /** The rows of [list] (by default the shown screen's list), laid out tall enough to bind every row. */
    private fun MainActivity.rows(list: RecyclerView? = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
        ?.lastOrNull()?.view?.all()?.filterIsInstance<RecyclerView>()?.firstOrNull()): List<View> {
        // No list on the shown screen gives no rows.
        if (list == null) return emptyList()
        // Exact bounds of 1080 by 20000 pixels make the RecyclerView bind a long list at once;
        // positions that stay unbound give null holders and are dropped below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.flatMap { it.all() }
    }

    /** Taps the shown list's row that shows [title]. */
    private fun MainActivity.tapRow(title: String) {
        val text = logbook.StartedLogbook.await("the row $title") { rows().firstOrNull { it is TextView && it.text.toString() == title } }
        // Walks up from the text view to the first ancestor with a click listener, because the
        // row, not its text, takes the tap.
        generateSequence(text) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Idles so the click's navigation runs before the next lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the logbook tab and waits for the row of the day [id]. */
    private fun MainActivity.logbookRowOf(id: String): View {
        // Switches to the logbook tab before waiting for the row.
        binding.bottomNavigation.selectedItemId = com.zalmetix.slopes.R.id.navigation_logbook
        return logbook.StartedLogbook.await("the logbook's row of the imported day") {
            val list = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<com.zalmetix.slopes.ui.logbook.LogbookFragment>()?.lastOrNull()?.recyclerView
            // A row matches when its tag is a comma-separated string that lists the id. If there
            // is no logbook list yet, the lambda returns null and the await retries.
            rows(list ?: return@await null).firstOrNull { (it.tag as? String)?.split(",")?.contains(id) == true }
        }
    }

    /** A file shared from the app's own provider (its own export) is not imported again. */
    @Test
    @Config(application = testsupport.StartApplication::class)
    fun aShareFromTheAppsOwnProviderIsNotImported() {
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(application) as SlopesComponent
        val states = mutableListOf<Boolean>()
        component.activityImporterProvider.get().inProgressObservable.subscribe { states += it }
        // The URI uses the app's own file provider authority, like its own export.
        val share = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetix.slopes.fileprovider/external_files/Export/a1.gpx"))

        // The activity is only built, not set up, so onStart's scan does not run and only the
        // deep-link handler acts.
        component.deepLinkHandlerProvider.get().handleIntent(share, Robolectric.buildActivity(MainActivity::class.java, share).get())
        shadowOf(Looper.getMainLooper()).idle()

        // Only the initial false arrives: no import started.
        assertEquals(listOf(false), states)
        // orEmpty() covers a folder that was never created.
        assertTrue(component.activityImporterProvider.get().importFolder.listFiles().orEmpty().isEmpty())
    }
}
