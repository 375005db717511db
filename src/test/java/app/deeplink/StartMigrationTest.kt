/*
 * Starts the app under Robolectric using Application subclasses that seed SharedPreferences and
 * files before super.onCreate. The migrations that run at start therefore see an upgraded,
 * unnumbered or fresh install, and the tests then read the prefs, files, database rows and
 * WorkManager queue they leave. Single migrations are also taken from migrationManager by version
 * and run again against rows a test inserts. A backend started once for the class serves resort
 * data from a temporary copy of a JSON file; a test may rewrite that copy but must restore it.
 * Asynchronous effects are awaited with awaitThat or awaitValue, or by idling the main looper.
 */
package app.deeplink

import android.content.Context
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.cash.sqldelight.db.QueryResult
import app.guide.CoroutineBlock
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import app.sync.SyncManager
import app.ui.models.DependencyContainer
import com.squareup.moshi.Moshi
import com.zalmetix.slopes.data.PaperTrailMapFileInfo
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.vo.ActivitySource
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.StartedApp
import testsupport.awaitThat
import testsupport.awaitValue
import java.io.File
import java.time.Duration
import app.net.BackendStandIn
import com.zalmetix.slopes.vo.PassRange
import java.time.Instant
import java.time.ZoneOffset

/** The migrations SlopesApplication.onCreate runs (AppContainer's numbered and versioned ones). */
@RunWith(RobolectricTestRunner::class)
class StartMigrationTest {
    /**
     * The backend and its data file are static, so one server serves every test in the class.
     */
    companion object {
        /**
         * Set in startBackend before any test runs and closed after the last one.
         */
        private lateinit var backend: BackendStandIn

        /** The stand-in's resorts, served from a copy that a test may edit (the stand-in reads it again). */
        private val data = File.createTempFile("stand-in-data", ".json").apply { deleteOnExit() }

        /**
         * The data file is looked for first relative to the module and then one directory up, so
         * it is found from either working directory. first throws NoSuchElementException if
         * neither path exists. copyTo with overwrite true replaces the temp file created above.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { listOf(File("stubs/server/data.json"), File("../stubs/server/data.json")).first { it.exists() }.copyTo(data, true); backend = BackendStandIn(dataFile = data) }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    /** The app started over an older build's settings: last used 2023.0, numbered migrations done up to 18. */
    class UpgradedApplication : StartApplication() {
        /**
         * The prefs are written before super.onCreate, so they are already in place when the
         * start-up migrations read them.
         */
        override fun onCreate() {
            // commit writes synchronously, so the values are on disk before super.onCreate starts
            // the migrations.
            getSharedPreferences("$packageName.SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("pref_last_used_version", "2023.0").putInt("pref_migration_version", 18).commit()
            super.onCreate()
        }
    }

    /** An older build that stored no migration number, with the old trail map cache and a thumbnail. */
    class UnnumberedUpgradeApplication : StartApplication() {
        /**
         * No "pref_migration_version" is written here, which is the case the unnumbered-upgrade
         * test expects to run every step.
         */
        override fun onCreate() {
            getSharedPreferences("$packageName.SETTINGS", Context.MODE_PRIVATE).edit()
                .putString("pref_last_used_version", "2023.0").commit()
            getSharedPreferences("$packageName.RESORT_STORE", Context.MODE_PRIVATE).edit()
                .putString("KEY_TRAIL_MAPS_CACHE", """{"values":{"big-sky":{"1":"big-sky-1.jpg"}}}""").commit()
            File(filesDir, "TrailMaps").mkdirs()
            // Five characters give the map file the byte size of 5 that the moved cache entry must
            // report.
            File(filesDir, "TrailMaps/big-sky-1.jpg").writeText("12345")
            // The thumbnail exists only so the test can see the migration delete it.
            File(filesDir, "TrailMaps/big-sky-1_thumb.jpg").writeText("1")
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each access reads the prefs again after whatever the migrations wrote.
     */
    private val settings get() = app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE)
    private val sync get() = app.getSharedPreferences(app.packageName + ".SYNC", Context.MODE_PRIVATE)

    @Test
    @Config(application = UpgradedApplication::class)
    fun anUpgradeRunsTheNewerMigrationsAndMarksThemDone() {
        // Numbered migration 19 (the friends backfill) and the 2023.1 one (replace missing activities) ran.
        assertTrue(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        // Both flags live in the ".SYNC" prefs, separate from the ".SETTINGS" file the subclasses
        // seeded.
        assertTrue(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        // Starting from 18, only step 19 is newer, and the stored number moves to 19.
        assertEquals(19, settings.getInt("pref_migration_version", -1))

        // MainActivity records this version, so the next start runs neither again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idling the main looper runs work the activity posted, so the version is written before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The version string must be exactly the one MainActivity writes.
        assertEquals("2026.19", settings.getString("pref_last_used_version", null))
    }

    @Test
    @Config(application = StartApplication::class)
    fun aFreshInstallRunsNoNumberedMigrationButRecordsTheNewest() {
        // A fresh install sets neither flag but still stores 19, so a later start runs no numbered
        // migration.
        assertFalse(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        assertFalse(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        assertEquals(19, settings.getInt("pref_migration_version", -1))
    }

    @Test
    @Config(application = UnnumberedUpgradeApplication::class)
    fun anUpgradeWithNoMigrationNumberRunsEveryStepAndMovesTheOldTrailMapCache() {
        // Every numbered step ran (the first and last ones set these flags) and the newest number is stored.
        assertTrue(sync.getBoolean(SyncManager.KEY_BACKFILL_FRIENDS, false))
        // Together with the friends flag, this shows the numbered steps ran.
        assertTrue(sync.getBoolean(SyncManager.KEY_REPLACE_MISSING_ACTIVITIES, false))
        assertEquals(19, settings.getInt("pref_migration_version", -1))

        // Step 5: thumbnails gone, the old resort store cleared, its maps in the new cache with their size.
        assertFalse(File(app.filesDir, "TrailMaps/big-sky-1_thumb.jpg").exists())
        // Null means the key was removed from the old RESORT_STORE prefs.
        assertNull(app.getSharedPreferences(app.packageName + ".RESORT_STORE", Context.MODE_PRIVATE).getString("KEY_TRAIL_MAPS_CACHE", null))
        // The force unwrap fails the test if the new PAPER_TRAIL_MAPS store has no cache entry.
        val stored = app.getSharedPreferences(app.packageName + ".PAPER_TRAIL_MAPS", Context.MODE_PRIVATE).getString("KEY_TRAIL_MAPS_CACHE", null)!!
        // The stored string is parsed with a plain Moshi adapter, which requires the stored JSON
        // to match TrailMapsCache's shape.
        val cache = Moshi.Builder().build().adapter(TrailMapsCache::class.java).fromJson(stored)!!
        // The size 5 comes from the five bytes of "12345" written to big-sky-1.jpg before start.
        // "_unknown_" is the value the moved entry must carry.
        assertEquals(mapOf("big-sky" to mapOf("1" to PaperTrailMapFileInfo("_unknown_", "big-sky-1.jpg", 5))), cache.values)
    }

    /**
     * SlopesApplication's migrationManager supplies the migration list, the SQL driver and the
     * repositories the later tests use.
     */
    private val container get() = (app as SlopesApplication).migrationManager

    /** The app's migration numbered [version] (AppContainer's list, as SlopesApplication runs them). */
    private fun migration(version: Int) = container.migrations.single { it.version == version }

    @Test
    @Config(application = StartApplication::class)
    fun theMappingMigrationsEmptyTheMappingTablesAndQueueEachResortsMappingSync() {
        // The driver runs raw SQL here, so the rows are inserted without going through any
        // repository.
        val driver = container.driver
        // The id is bound at parameter index 0. Every other column gets a literal: resort
        // 'big-sky' and empty JSON arrays.
        fun addMapping(id: String) = driver.execute(null, "INSERT INTO mapping(id, resort, trails, liftStructures, walkways, stagingAreas, " +
            "buildings, ways) VALUES (?, 'big-sky', '[]', '[]', '[]', '[]', '[]', '[]')", 1) { bindString(0, id) }
        // The cursor must be advanced with next before column 0 holds the count.
        fun mappings() = driver.executeQuery(null, "SELECT count(*) FROM mapping", { c -> c.next(); QueryResult.Value(c.getLong(0)!!) }, 0).value
        // A resort row with the same id as the mapping rows is inserted before the mappings.
        driver.execute(null, "INSERT INTO resort(id, coordinate_lat, coordinate_long) VALUES ('big-sky', 45.28, -111.4)", 0)

        // Migration 4 (step 2) empties the mapping table.
        addMapping("generation-1")
        migration(4).migrate()
        // The emptying is waited on rather than asserted at once, which allows for it finishing
        // after migrate returns.
        awaitThat("the mapping table emptied") { mappings() == 0L }

        // Migration 8 (step 11) empties it too and queues a mapping sync for each mapping's resort and generation.
        addMapping("generation-2")
        // After inserting "generation-2", the queued work must carry exactly that resort and
        // generation.
        migration(8).migrate()
        val work = WorkManager.getInstance(app)
        // awaitValue keeps polling while singleOrNull gives null, which covers both no work yet
        // and more than one queued item.
        val queued = awaitValue { work.getWorkInfosByTag(MappingSyncWorker::class.java.name).get().singleOrNull() }
        assertEquals(0L, mappings())
        // The WorkSpec is read from WorkManager's own database on the IO dispatcher, to get the
        // input data and constraints that WorkInfo does not show.
        val spec = runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!! }
        assertEquals("big-sky", spec.input.getString("KEY_RESORT_ID"))
        assertEquals("generation-2", spec.input.getString("KEY_MAPPING_GENERATION"))
        assertEquals(NetworkType.CONNECTED, spec.constraints.requiredNetworkType)
        // The queued work is cancelled and the call waits for that, so no mapping sync stays
        // queued after the test.
        work.cancelAllWorkByTag(MappingSyncWorker::class.java.name).result.get()

        // The step empties each table through the start's queries for that very table (the fields MappingTaskHandler reads).
        val database = StartedApp().component.databaseProvider.get() as DependencyContainer
        // Both lists hold 13 items, and the lists are compared item by item with equals. Each
        // query object the database exposes must therefore match the migration manager's field at
        // the same position.
        assertEquals(
            with(database) {
                listOf(mappingQueries, mappingTrailQueries, mappingLiftStructureQueries, mappingWalkwayQueries, mappingStagingAreaQueries,
                    mappingBuildingQueries, mappingWayQueries, mappingBaseQueries, mappingGateQueries, mappingNodeQueries,
                    mappingRelationQueries, mappingRopeQueries, mappingZoneQueries)
            },
            with(container) {
                listOf(routeRepository, pisteRepository, searchRepository, reportRepository, sessionRepository, notificationRepository,
                    logbookRepository, libraryRepository, weatherRepository, norvavexRepository, cameraRepository, placeRepository,
                    offlineRepository)
            },
        )
    }

    @Test
    @Config(application = StartApplication::class)
    fun migration18QueuesTheOfflineMapsWithoutCurrentStyleTilesAgainOnlyForAPassHolder() {
        // The stand-in's Cedar North, stored as an offline map whose current-style tiles never completed.
        val resortId = "5e0c1a7b-0003-4c2e-9a1d-000000000003"
        // This inserts an offline map row for the resort id above.
        container.resortRepository.insertOrReplace(resortId, Instant.now(), 0, 5_000_000)
        val work = WorkManager.getInstance(app)
        // Only unfinished work counts, so an earlier run that has already finished does not make
        // the list non-empty.
        fun queued() = work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$resortId").get().filter { !it.state.isFinished }

        // Without a pass offline maps do not download: the step queues nothing.
        migration(18).migrate()
        // The looper is idled before checking, so nothing posted by migrate is still pending when
        // the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(queued().isEmpty())

        // The test's own purchase: with a current pass the map is queued again, on an unmetered network (the auto-update setting's default).
        val now = Instant.now()
        // The pass runs from one day ago to 30 days ahead, so it covers the current moment.
        StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        migration(18).migrate()
        val queuedMap = awaitValue { queued().singleOrNull() }
        val spec = runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(queuedMap.id.toString())!! }
        // The constraint is read from the stored WorkSpec, as in the mapping test.
        assertEquals(NetworkType.UNMETERED, spec.constraints.requiredNetworkType)
        // The unique work is cancelled and awaited so it does not linger.
        work.cancelUniqueWork("OFFLINE_MAPS_DOWNLOAD_$resortId").result.get()
    }

    @Test
    @Config(application = StartApplication::class)
    fun withOfflineDigitalMapsStoredTheRecordingMapStyleGoesBackFromSatelliteToWinter() {
        // userSession holds both the recording style and the preferences edited below.
        val settings = container.userSession
        settings.lastRecordingMapStyle = MapStyleSatellite.SATELLITE
        // Stores an offline map row, so the step sees offline maps on the device.
        container.resortRepository.insertOrReplace("big-sky", Instant.now(), 0, 5_000_000)

        // A map style the user chose (Satellite here) is kept.
        settings.preferences.edit().putString("pref_last_map_style", MapStyleSatellite.SATELLITE.nightStyleUrl).commit()
        // The handler is invoked directly with the stored satellite style still set.
        MappingTaskHandler(container, 4).invoke(true)
        assertEquals(MapStyleSatellite.SATELLITE, settings.lastRecordingMapStyle)

        // With none chosen, migration 15 (step 12) restores Winter.
        settings.preferences.edit().remove("pref_last_map_style").commit()
        // Removing the chosen style first is what lets migration 15 switch the recording style.
        migration(15).migrate()
        // The style is awaited, which allows for the migration writing it after migrate returns.
        awaitThat("the Winter recording style") { settings.lastRecordingMapStyle == MapStyleWinter.WINTER }
    }

    @Test
    @Config(application = StartApplication::class)
    fun theResortRenameMigrationKeepsTheNameWhenTheServerDoesNotKnowTheResort() {
        val resortId = "6af2b835-60e1-11e3-ab26-c42c031157e6"
        // The activity is stored with the single location name "Old Name".
        insertActivityAt(resortId, "renamed-resort-activity")
        // The last migration's block, on this thread: the stand-in answers no resort for the id, so nothing is renamed.
        runBlocking { CoroutineBlock(container, null, 28).invoke(null) }
        // single fails unless exactly one activity references the id. location_name is a list, so
        // the whole list is compared.
        assertEquals(listOf("Old Name"), container.userRepository.selectByLocationId(resortId).executeAsList().single().location_name)
    }

    @Test
    @Config(application = StartApplication::class)
    fun theResortRenameMigrationGivesTheActivityTheNameTheServerNowHasForItsResort() {
        val resortId = "a06ccc07-1263-11e3-99de-c42c031157e6"
        // The original text is kept so the finally block below can restore it.
        val original = data.readText()
        val served = org.json.JSONObject(original)
        val resorts = served.getJSONArray("resorts")
        // The first served resort is copied through its JSON string, given this id and the name
        // "New Name", and appended to the resorts array.
        resorts.put(org.json.JSONObject(resorts.getJSONObject(0).toString()).put("id", resortId).put("name", "New Name"))
        // Rewriting the temp file changes what the backend serves on its next read.
        data.writeText(served.toString())
        insertActivityAt(resortId, "renamed-resort-activity")
        try {
            runBlocking { CoroutineBlock(container, null, 28).invoke(null) }
        } finally {
            // The original data is restored even if the migration throws, so other tests see the
            // unchanged resorts.
            data.writeText(original)
        }
        // The renamed name is read from the stored activity after the data file has already been
        // restored.
        assertEquals(listOf("New Name"), container.userRepository.selectByLocationId(resortId).executeAsList().single().location_name)
    }

    /** A day at [resortId] whose only location name is "Old Name". */
    private fun insertActivityAt(resortId: String, id: String) {
        // A fixed start keeps the activity inside the season row's 2023-07-01 to 2024-06-30 range.
        val start = Instant.parse("2024-01-10T16:00:00Z")
        // The season id is bound as 2024, the same value the activity's season field uses.
        container.driver.execute(null, "INSERT INTO season(id, days, hemisphere, distance, end, start, top_speed, vertical) " +
            "VALUES (?, 1, 'NORTHERN', 0, '2024-06-30', '2023-07-01', 0, 0)", 1) { bindLong(0, 2024) }
        // Every column is given explicitly. Only location_id and location_name matter to the
        // rename tests.
        container.userRepository.insert(
            id = id, equipment = EquipmentType.SKIS, is_favorite = false, needs_refresh_on_upgrade = false,
            peak_altitude = 2000.0, processing = false, source = ActivitySource.ANDROID, time_zone_offset = ZoneOffset.UTC,
            season = 2024, trip = null, center_lat = 46.0, center_long = 7.0, distance = 9000.0, end = start.plusSeconds(3600),
            record_end = start.plusSeconds(3600), record_start = start, start = start, top_speed = 15.0, vertical = 1500.0,
            processed_by_build = 1, gps_log_path = null, location = null, location_id = listOf(resortId),
            location_name = listOf("Old Name"), notes = null, conditions = emptyList(), overrides = null, rode_with = emptyList(),
            version = null, sport = SportType.SNOW_DOWNHILL, altitude_offset = 0.0, image_filename = null,
            source_device = null, ignored_photos = null, ascent = 100.0, descent = 1500.0,
        )
    }
}
