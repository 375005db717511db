package com.zalmetix.slopes.offline

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.mapstatus.OfflineMapStatus
import app.net.BackendStandIn
import app.offline.OfflineMapsManager
import app.records.StoreLimitReached
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.data.ResortInfo
import com.zalmetix.slopes.vo.PassRange
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.appComponent
import testsupport.awaitValue
import testsupport.directWorkerParameters

/**
 * The offline map workers as the app runs them: WorkManager asks the app's worker factory for the
 * worker the offline maps manager queued, with the input it queued; the resort comes from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OfflineMapsWorkersTest {
    companion object {
        private lateinit var backend: BackendStandIn

        /** The stand-in's resorts, served from a copy that a test may edit (the stand-in reads it again). */
        private val data = File.createTempFile("stand-in-data", ".json").apply { deleteOnExit() }

        @BeforeClass @JvmStatic fun startBackend() { listOf(File("stubs/server/data.json"), File("../stubs/server/data.json")).first { it.exists() }.copyTo(data, true); backend = BackendStandIn(dataFile = data) }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()

        const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
        const val CEDAR_BASIN = "5e0c1a7b-0002-4c2e-9a1d-000000000002"
    }

    private val app = RuntimeEnvironment.getApplication() as SlopesApplication
    private val component = appComponent()
    private val manager = component.offlineManagerProvider.get() as OfflineMapsManager

    /** Runs the worker the factory builds for [workerClass], letting the main looper run while it works. */
    private fun run(workerClass: Class<*>, vararg input: Pair<String, Any?>): ListenableWorker.Result {
        val factory = app.workConfig.workerFactory
        val worker = factory.createWorkerWithDefaultFallback(app, workerClass.name, directWorkerParameters(factory, workDataOf(*input)))!!
        val result = worker.startWork()
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()
    }

    /** What the manager does before queueing the download: the resort's maps come from the server. */
    private fun syncResort(id: String) = runBlocking {
        component.resortStoreProvider.get().syncResorts(listOf(id), listOf(ResortInfo.MAPS, ResortInfo.NAVIGATION_DATA))
    }

    @Test
    fun theDownloadWorkerStoresTheMapWithItsTerrainSoTheUpdateCheckKeepsItDownloadedAndAnUpdateDownloadsItAgain() {
        syncResort(AURORA_PEAK)

        val result = run(OfflineMapsDownloadWorker::class.java, "KEY_RESORT_ID" to AURORA_PEAK, "KEY_UPDATE_AVAILABLE" to false)

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(manager.getStatus(AURORA_PEAK) is OfflineMapStatus.Downloaded)
        val first = manager.dataSource.selectAll().executeAsList().single()
        assertEquals(AURORA_PEAK, first.resortId)
        assertTrue(runBlocking { manager.mapUpdater.getRegionIds() }.contains(AURORA_PEAK))
        // The resort's paper trail map (the stand-in serves one picture) is kept where the trail map screen reads it, its size on the row.
        val paperMap = File(manager.trailMapsRepository.trailMapsDir, manager.trailMapsRepository.trailMapsCache!!.values.getValue(AURORA_PEAK).values.single().filename)
        assertTrue(paperMap.length() > 0)
        assertEquals(paperMap.length(), first.paperMapStorageSize)

        // The stored row started the manager's automatic update check (the stored ids changed); it
        // ends before the explicit check, so it can't mark the second download's map afterwards.
        awaitAutomaticCheck()
        // The resort's terrain area is kept with a complete manifest entry, its size in the row's digital
        // size, so the check (which counts a small resort without one as outdated) leaves it Downloaded.
        val terrain = (manager.mapUpdater as app.activity.OfflineRegionManager).settings
        assertTrue(runBlocking { terrain.isOfflineAvailable(AURORA_PEAK) })
        assertEquals(runBlocking { terrain.getEntrySize(AURORA_PEAK) }, first.digitalMapStorageSize)
        assertTrue(first.digitalMapStorageSize > 0)
        assertEquals(ListenableWorker.Result.success(), run(OfflineCheckForUpdatesWorker::class.java))
        assertEquals(OfflineMapStatus.Downloaded(first.paperMapStorageSize + first.digitalMapStorageSize), manager.getStatus(AURORA_PEAK))

        // The server republishes the resort's map at the next generation; twelve hours on (the resort's maps synced
        // that long ago), the check refreshes the resort and offers the update.
        val served = org.json.JSONObject(data.readText())
        val resort = (0 until served.getJSONArray("resorts").length()).map { served.getJSONArray("resorts").getJSONObject(it) }.single { it.getString("id") == AURORA_PEAK }
        resort.put("mapdata_generation", (resort.getString("mapdata_generation").toInt() + 1).toString())
        data.writeText(served.toString())
        val synced = component.resortStoreProvider.get().let { store -> store.javaClass.getDeclaredField("lastSyncTimes").apply { isAccessible = true }.get(store) }
        @Suppress("UNCHECKED_CAST") (synced as Map<String, MutableMap<Any, Instant>>).getValue(AURORA_PEAK).replaceAll { _, at -> at.minus(Duration.ofHours(13)) }
        assertEquals(ListenableWorker.Result.success(), run(OfflineCheckForUpdatesWorker::class.java))
        assertEquals(OfflineMapStatus.UpdateAvailable, manager.getStatus(AURORA_PEAK))

        assertEquals(ListenableWorker.Result.success(),
            run(OfflineMapsDownloadWorker::class.java, "KEY_RESORT_ID" to AURORA_PEAK, "KEY_UPDATE_AVAILABLE" to true))
        assertTrue(manager.getStatus(AURORA_PEAK) is OfflineMapStatus.Downloaded)
        assertTrue(manager.dataSource.selectAll().executeAsList().single().fetchedAt >= first.fetchedAt)
        // The updated map is of the new generation, so the next check leaves it Downloaded.
        assertEquals(ListenableWorker.Result.success(), run(OfflineCheckForUpdatesWorker::class.java))
        assertTrue(manager.getStatus(AURORA_PEAK) is OfflineMapStatus.Downloaded)
    }

    /** Waits for the manager's automatic update check (started when the stored maps change) to end. */
    private fun awaitAutomaticCheck() {
        val autoCheck = OfflineMapsManager::class.java.getDeclaredField("updateInProgress").apply { isAccessible = true }.get(manager) as AtomicBoolean
        awaitValue { true.takeUnless { autoCheck.get() } }
    }

    @Test
    fun aRemovedMapLeavesTheStoredMapsWithItsRegions() {
        syncResort(AURORA_PEAK)
        assertEquals(ListenableWorker.Result.success(), run(OfflineMapsDownloadWorker::class.java, "KEY_RESORT_ID" to AURORA_PEAK))

        // The settings screen's delete (OfflineMapsAction kind 1) and the page's remove menu run this,
        // after the automatic check that the stored row started (run late, it sets the map's status again).
        awaitAutomaticCheck()
        manager.removeOfflineMap(AURORA_PEAK)

        awaitValue { shadowOf(Looper.getMainLooper()).idle(); true.takeIf { manager.getStatus(AURORA_PEAK) == null } }
        assertTrue(manager.dataSource.selectAll().executeAsList().isEmpty())
        assertFalse(runBlocking { manager.mapUpdater.getRegionIds() }.contains(AURORA_PEAK))
        assertEquals(0, manager.trailMapsRepository.trailMapsDir.list()!!.size)
    }

    @Test
    fun storedMapsWithNoStatusAsAfterARestartTakeOneFromTheirRegions() {
        syncResort(AURORA_PEAK)
        assertEquals(ListenableWorker.Result.success(), run(OfflineMapsDownloadWorker::class.java, "KEY_RESORT_ID" to AURORA_PEAK))

        // A fresh start knows no statuses; a change of the stored maps (here a row whose regions
        // never loaded) sets each stored map's status from its regions (OfflineMapStatusCollector).
        manager.statusSubject.onNext(emptyMap())
        manager.dataSource.insertOrReplace("no-regions", Instant.now(), 0, 0)

        awaitValue { shadowOf(Looper.getMainLooper()).idle(); manager.getStatus(AURORA_PEAK)?.takeIf { manager.getStatus("no-regions") != null } }
        assertEquals(OfflineMapStatus.Unavailable, manager.getStatus("no-regions"))
        // The downloaded map's regions are all complete and its paper trail maps are kept.
        assertTrue(manager.getStatus(AURORA_PEAK) is OfflineMapStatus.Downloaded)
    }

    @Test
    fun aDownloadWithoutAResortOrOfAResortNotOnTheDeviceFails() {
        assertEquals(ListenableWorker.Result.failure(), run(OfflineMapsDownloadWorker::class.java))
        assertEquals(ListenableWorker.Result.failure(), run(OfflineMapsDownloadWorker::class.java, "KEY_RESORT_ID" to AURORA_PEAK))
        assertTrue(manager.getStatus(AURORA_PEAK) is OfflineMapStatus.Failed)
        assertTrue(manager.dataSource.selectAll().executeAsList().isEmpty())
    }

    @Test
    fun aPassHoldersPromptForAResortNotOnTheDeviceQueuesItsDownloadAlone() {
        val now = Instant.now()
        StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())

        // The resort row is missing (OfflineErrorHandler kind 1): the download starts without the sibling lookup.
        manager.promptOfflineMapDownload(AURORA_PEAK)

        val work = WorkManager.getInstance(app)
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").get().singleOrNull() }
    }

    @Test
    fun tappingAQueuedDownloadRemovesItAndCancelsItsWork() {
        val now = Instant.now()
        StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        val work = WorkManager.getInstance(app)
        work.cancelUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").result.get()
        manager.promptOfflineMapDownload(AURORA_PEAK)
        val queued = awaitValue { shadowOf(Looper.getMainLooper()).idle(); work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED } }
        assertEquals(OfflineMapStatus.Queued, manager.getStatus(AURORA_PEAK))

        // The resort page's offline button on a queued map (no confirming menu) removes it: the queued work
        // is cancelled, so it cannot store the map again later (OfflineTaskRunnable kind 0's job).
        manager.onOfflineMapClicked(AURORA_PEAK, null, false)

        awaitValue { shadowOf(Looper.getMainLooper()).idle(); true.takeIf { work.getWorkInfoById(queued.id).get()?.state == WorkInfo.State.CANCELLED } }
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); true.takeIf { manager.getStatus(AURORA_PEAK) == null } }
    }

    @Test
    fun aMapPastFiftyStoredOnesFailsAndQueuesNoDownload() {
        val now = Instant.now()
        StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(30)))), emptyList())
        val work = WorkManager.getInstance(app)
        work.cancelUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").result.get()
        manager.dataSource.transaction { for (n in 1..50) manager.dataSource.insertOrReplace("stored-$n", now, 0, 0) }

        // The resort page's offline button on a map not yet stored (OfflineMapResortSync.storeOfflineMap's limit).
        manager.onOfflineMapClicked(AURORA_PEAK, null, false)

        val failed = awaitValue { shadowOf(Looper.getMainLooper()).idle(); manager.getStatus(AURORA_PEAK) as? OfflineMapStatus.Failed }
        assertTrue(failed.error is StoreLimitReached)
        assertTrue(work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$AURORA_PEAK").get().none { it.state == WorkInfo.State.ENQUEUED })

        // The refused map takes no place: once the user removes a stored map, another resort's map is queued.
        manager.removeOfflineMap("stored-50")
        awaitValue { true.takeIf { manager.dataSource.selectAll().executeAsList().none { it.resortId == "stored-50" } } }
        manager.onOfflineMapClicked(CEDAR_BASIN, null, false)
        val cedar = awaitValue { manager.getStatus(CEDAR_BASIN)?.takeIf { it is OfflineMapStatus.Failed || work.getWorkInfosForUniqueWork("OFFLINE_MAPS_DOWNLOAD_$CEDAR_BASIN").get().isNotEmpty() } }
        assertEquals(OfflineMapStatus.Queued, cedar)
        work.cancelUniqueWork("OFFLINE_MAPS_DOWNLOAD_$CEDAR_BASIN").result.get()
    }

    @Test
    fun removingAMapLeavesTheRegionsOfAResortWhoseIdStartsWithItsId() {
        // The download worker's regions ("resortId::style") of resorts "r1" and "r12".
        val regions = manager.mapUpdater as app.activity.OfflineRegionManager
        val corners = listOf(7.0 to 46.0, 7.1 to 46.0, 7.1 to 46.1, 7.0 to 46.0).map { (lng, lat) -> com.mapbox.geojson.Point.fromLngLat(lng, lat) }
        val bounds = area.OfflineArea(com.mapbox.geojson.Polygon.fromLngLats(listOf(corners)))
        val loads = listOf("r1", "r12").map { id -> CoroutineScope(Dispatchers.IO).async { regions.downloadResort(id, false, bounds, NoListener) } }
        awaitValue { true.takeIf { loads.all { it.isCompleted } } }

        manager.removeOfflineMap("r1")

        awaitValue { true.takeIf { "r1" !in runBlocking { regions.getRegionIds() } } }
        assertTrue("r12" in runBlocking { regions.getRegionIds() })
        runBlocking { regions.deleteRegion("r12") }
    }

    private object NoListener : download.DownloadListener {
        override fun onProgress(bytes: Long, completed: Long, required: Long) {}
        override fun onComplete(token: app.activity.RegionLoadToken) {}
        override fun onError(token: app.activity.RegionLoadToken) {}
    }

    @Test
    fun theUpdateCheckWithNoOfflineMapsMarksNothing() {
        assertEquals(ListenableWorker.Result.success(), run(OfflineCheckForUpdatesWorker::class.java))
        assertEquals(emptyMap<String, OfflineMapStatus>(), manager.statusSubject.value)
    }
}
