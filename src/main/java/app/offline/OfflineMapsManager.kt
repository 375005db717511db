package app.offline

import android.app.Application
import android.icu.text.ListFormatter
import android.os.Build
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.account.DownloadPermission
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortInfo as CollectiveRepository
import app.activity.DefaultMapRepository
import app.activity.ResortRepositoryDefaults as DefaultMapSetup
import app.activity.MapRepository
import app.activity.ResortRepositoryDefaults as MapSetup
import app.activity.OfflineDatabase as ResortRepository
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.zalmetix.slopes.db.OfflineMap
import com.zalmetix.slopes.db.Resort
import app.db.OfflineMapQueries as ResortQueries
import app.deeplink.ScreenNavigator as ContextProvider
import app.deeplink.RecordFabController as MainContextProvider
import app.deeplink.AppPreferences as ResortSource
import app.mapstatus.OfflineMapStatus
import app.resort.ResortNamer
import app.stats2.displayName
import app.records.DownloadOverCellular
import app.records.DownloadedState
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.offline.OfflineCheckForUpdatesWorker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.processors.BehaviorProcessor
import java.time.Duration
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxSingle
import timber.log.Timber

class OfflineMapsManager(
    private val application: Application,
    private val downloadPermission: DownloadPermission,
    val resortRepository: ResortRepository,
    val dataSource: ResortQueries,
    val mapDownloader: MapSetup,
    val mapUpdater: MapRepository,
    val cacheHolder: CacheHolder,
    private val resortSource: ResortSource,
    private val contextProvider: ContextProvider,
    val resortNamer: ResortNamer
) : OfflineMapController {

    var autoUpdateEnabled: Boolean = false

    val trailMapsCacheUpdates = cacheHolder.mapsSubject

    /**
     * Holds one status per resort id and starts empty, so getStatus returns null for any resort
     * never queued, checked or set. Each change emits a whole new map rather than changing the
     * current one.
     */
    val statusSubject = BehaviorProcessor.createDefault<Map<String, OfflineMapStatus>>(emptyMap())

    private val mapsSubject = BehaviorProcessor.createDefault<List<OfflineMap>>(emptyList())

    private val updateInProgress = AtomicBoolean(false)

    val workManager: WorkManager = WorkManager.getInstance(application)

    init {
        val resortQueries = resortRepository.dataSource

        resortQueries.selectAll().asFlow().mapToList(Dispatchers.IO).asFlowable(Dispatchers.IO)
            .subscribe { offlineMaps -> mapsSubject.onNext(offlineMaps) }

        // Stored maps with no status yet (every one after a restart) take theirs from their regions
        // and files (OfflineMapStatusCollector); a status set since then is kept.
        mapsSubject.subscribe { offlineMaps ->
            val unknown = offlineMaps.filter { getStatus(it.resortId) == null }
            if (unknown.isEmpty()) return@subscribe
            rxSingle(Dispatchers.IO) { OfflineMapStatusCollector(unknown, this@OfflineMapsManager).collect() }
                .subscribe({ states ->
                    for ((resortId, state) in states) {
                        if (getStatus(resortId) == null) {
                            setStatus(resortId, if (state is DownloadedState) OfflineMapStatus.Downloaded(state.storageSize) else OfflineMapStatus.Unavailable)
                        }
                    }
                }, { error -> Timber.e(error) })
        }

        // Runs an automatic update check whenever the list of offline resort ids changes. Changes
        // to other columns of the same rows are dropped by distinctUntilChanged, and
        // onBackpressureLatest keeps only the newest list while a check is pending.
        resortQueries.selectAll().asFlow().mapToList(Dispatchers.IO).asFlowable(Dispatchers.IO)
            .map { offlineMaps -> offlineMaps.map { it.resortId } }
            .distinctUntilChanged()
            .onBackpressureLatest()
            .subscribe { checkForUpdates(false) }

        resortSource.updatesEnabled.subscribe { enabled -> autoUpdateEnabled = enabled }

        // Periodically look for newer map data while connected
        val checkForUpdatesRequest = PeriodicWorkRequestBuilder<OfflineCheckForUpdatesWorker>(Duration.ofHours(12))
            .setInitialDelay(Duration.ofHours(12))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // CANCEL_AND_REENQUEUE replaces any existing periodic job each time this manager is built,
        // so the 12-hour initial delay starts again.
        workManager.enqueueUniquePeriodicWork(
            WORK_PERIODIC_CHECK_FOR_UPDATES,
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            checkForUpdatesRequest
        )
    }

    companion object {
        const val WORK_PERIODIC_CHECK_FOR_UPDATES = "WORK_PERIODIC_CHECK_FOR_UPDATES"
    }

    private fun showSiblingResortsPrompt(siblingIds: List<String>, resort: Resort, siblings: List<Resort>) {
        if (siblings.isNotEmpty()) {
            if (siblingIds.size != siblings.size) {
                Timber.w("Some sibling resorts not found for resortId: ${resort.id}. Expected: ${siblingIds.size}, Found: ${siblings.size}")
            }
            // Without a current activity, no dialog is shown and nothing is downloaded.
            val context = (contextProvider as MainContextProvider).activity
            if (context != null) {
                // ListFormatter types and widths need API 33. Older versions use the locale's
                // default list style.
                val listFormatter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ListFormatter.getInstance(Locale.getDefault(), ListFormatter.Type.AND, ListFormatter.Width.NARROW)
                } else {
                    ListFormatter.getInstance(Locale.getDefault())
                }
                val resortNames = siblings.map { sibling -> sibling.displayName(resortNamer) }
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.offline_maps_siblings_title, resort.displayName(resortNamer)))
                    .setMessage(context.getString(R.string.offline_maps_siblings_message, listFormatter.format(resortNames)))
                    .setPositiveButton(context.getString(R.string.offline_maps_siblings_only, resort.displayName(resortNamer))) { _, _ ->
                        downloadOfflineMap(resort.id)
                    }
                    .setNegativeButton(R.string.offline_maps_siblings_all, OfflineDialogClickListener(0, this, resort, siblings))
                    .create()
                    .show()
            }
        } else {
            Timber.w("No sibling resorts not found for resortId: ${resort.id}. Expected: ${siblingIds.size}")
            // If no sibling rows were found, the resort is downloaded without asking.
            downloadOfflineMap(resort.id)
        }
    }

    suspend fun findMapUpdates() {
        // With no offline maps, this returns before any network fetch.
        val resortIds = resortRepository.dataSource.selectAll().executeAsList().map { it.resortId }
        if (resortIds.isEmpty()) {
            return
        }

        val details = mapDownloader.syncResorts(
            resortIds,
            listOf(CollectiveRepository.MAPS, CollectiveRepository.NAVIGATION_DATA)
        )
        for (detail in details) {
            val resortId = detail.id
            val mapUrls = (mapDownloader.get(resortId)?.trailMaps ?: emptyList())
                .map { it.url }

            val status = getStatus(resortId)
            if (status !is OfflineMapStatus.Queued && status !is OfflineMapStatus.Downloading) {
                val holder = cacheHolder
                val paperMapUrls = (holder.trailMapsCache?.values?.get(resortId)?.values ?: emptyList())
                    .map { it.originalUrl }

                // A paper map changed when the count differs or a cached URL is no longer listed
                val paperMapUpdated = if (paperMapUrls.isNotEmpty() && mapUrls.size != paperMapUrls.size) {
                    true
                } else {
                    // Covers equal counts with different URLs. With cached {a, b} and listed {a,
                    // c}, b is removed, so an update is reported.
                    val removedUrls = holder.trailMapsCache?.values?.get(resortId)?.values
                        ?.map { it.originalUrl }
                        ?.filter { it !in mapUrls }
                        ?: emptyList()
                    removedUrls.isNotEmpty()
                }

                if (paperMapUpdated) {
                    Timber.d("Paper map update available for resort: $resortId")
                    setStatus(resortId, OfflineMapStatus.UpdateAvailable)
                }
            }

            // Status is read again because the paper check above may have just set
            // UpdateAvailable. Queued or Downloading resorts are never marked, so a running
            // download keeps its status.
            val currentStatus = getStatus(resortId)
            if (currentStatus !is OfflineMapStatus.Queued && currentStatus !is OfflineMapStatus.Downloading) {
                if (mapUpdater.isRegionOutdated(resortId, detail.mapDataGeneration)) {
                    Timber.d("Digital map update available for resort: ${detail.id}")
                    setStatus(detail.id, OfflineMapStatus.UpdateAvailable)
                }
            }
        }
    }

    /** The downloaded offline maps with their resorts (null when not stored), as the offline maps settings screens follow them. */
    val offlineMaps: io.reactivex.rxjava3.core.Flowable<List<app.records.OfflineMapWithResort>>
        get() = io.reactivex.rxjava3.core.Flowable.combineLatest(mapsSubject, mapDownloader.getAllAsFlow().asFlowable(Dispatchers.IO)) { maps, _ -> maps }
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map { maps ->
                val resorts = mapDownloader.get(maps.map { it.resortId }).associateBy { it.id }
                maps.map { app.records.OfflineMapWithResort(it, resorts[it.resortId]) }
            }
            // A map stored before its resort (one picked in the search) is joined again once the resort is stored.
            .distinctUntilChanged { list -> list.map { it.map to it.resort?.id } }

    /** The paper trail maps' store (the cache holder) under the trail map screens' name. */
    val trailMapsRepository: TrailMapsRepository
        get() = cacheHolder

    /** The statuses by resort id, as the resort screen follows them. */
    val mapStatuses: BehaviorProcessor<Map<String, OfflineMapStatus>>
        get() = statusSubject

    /** The events the resort screen follows: each change of the paper trail maps cache. */
    val events: io.reactivex.Observable<Any>
        get() = trailMapsCacheUpdates.map<Any> { com.zalmetix.slopes.offline.PaperTrailMapCacheChanged }

    /** [hasPaperMaps] under the resort screen's name. */
    fun hasPaperTrailMap(resortId: String): Boolean = hasPaperMaps(resortId)

    /** Deletes the resort's paper trail map files and their cache entry. */
    fun deletePaperTrailMaps(resortId: String) = cacheHolder.deleteResortMaps(resortId)

    fun getStatus(resortId: String): OfflineMapStatus? {
        return statusSubject.value?.get(resortId)
    }

    fun hasPaperMaps(resortId: String): Boolean {
        val holder = cacheHolder
        // True only when a cache exists and holds at least one paper map for this resort.
        return holder.trailMapsCache?.values?.get(resortId)?.values?.isNotEmpty() == true
    }

    fun onOfflineMapClicked(resortId: String, view: View?, confirm: Boolean) {
        when (val status = getStatus(resortId)) {
            null -> {
                promptOfflineMapDownload(resortId)
            }
            is OfflineMapStatus.Unavailable -> {
                promptOfflineMapDownload(resortId)
            }
            // Tapping a queued or running download removes it, with a confirming menu when confirm
            // is true.
            OfflineMapStatus.Queued, is OfflineMapStatus.Downloading -> {
                if (confirm) {
                    val message = application.getString(R.string.offline_maps_cancel_download)
                    showRemoveMenu(view, resortId, message)
                } else {
                    removeOfflineMap(resortId)
                }
            }
            is OfflineMapStatus.Downloaded -> {
                if (confirm) {
                    val size = Formatter.formatFileSize(application, status.sizeBytes)
                    val message = application.getString(R.string.offline_maps_remove_size, size)
                    showRemoveMenu(view, resortId, message)
                } else {
                    removeOfflineMap(resortId)
                }
            }
            OfflineMapStatus.UpdateAvailable -> {
                promptOfflineMapDownload(resortId)
            }
            is OfflineMapStatus.Failed -> {
                val activity = (contextProvider as MainContextProvider).activity
                activity?.let {
                    MaterialAlertDialogBuilder(it)
                        .setTitle(R.string.offline_maps_settings_failure_dialog_title)
                        .setMessage(R.string.offline_maps_settings_failure_dialog_message)
                        .setNegativeButton(R.string.offline_maps_settings_failure_dialog_retry_button_title) { _, _ -> removeOfflineMap(resortId) }
                        .setPositiveButton(R.string.offline_maps_settings_failure_dialog_remove_button_title) { _, _ -> promptOfflineMapDownload(resortId) }
                        .create()
                        .show()
                }
            }
        }
    }

    private fun showRemoveMenu(view: View?, resortId: String, title: String) {
        if (view != null) {
            val popupMenu = PopupMenu(view.context, view, Gravity.NO_GRAVITY)
            popupMenu.menu.add(0, 0, 0, title)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.title == title) {
                    removeOfflineMap(resortId)
                }
                true
            }
            popupMenu.show()
            return
        }
        // With no anchor view, removal happens at once without confirmation.
        removeOfflineMap(resortId)
    }

    fun downloadOfflineMap(resortId: String) {
        enqueueOfflineMap(resortId, NetworkType.CONNECTED)
    }

    /** [downloadOfflineMap] under the name the error handler and the sibling prompt's listener call. */
    fun startDownload(resortId: String) = downloadOfflineMap(resortId)

    fun enqueueOfflineMap(resortId: String, networkType: NetworkType) {
        if (!downloadPermission.canDownload()) {
            Timber.w("User cannot download maps, skipping storing offline map for resortId: $resortId")
            return
        }

        val status = getStatus(resortId)
        if (status is OfflineMapStatus.Queued || status is OfflineMapStatus.Downloading) {
            Timber.w("Already processing offline map for resortId: $resortId, skipping")
            return
        }

        if (getStatus(resortId) is OfflineMapStatus.Downloaded) {
            Timber.w("Already downloaded offline map for resortId: $resortId, skipping")
            return
        }

        val isUpdate = getStatus(resortId) == OfflineMapStatus.UpdateAvailable

        // Queued is set synchronously, before the async fetch, so a repeated tap stops at the
        // Queued check above.
        setStatus(resortId, OfflineMapStatus.Queued)
        rxSingle(Dispatchers.IO) {
            OfflineMapResortSync(this@OfflineMapsManager, resortId).storeOfflineMap()
        }.subscribe({ resort ->
            enqueueDownload(resort.id, networkType, isUpdate)
        }, { error ->
            // A resort still missing after its sync, or a map past the 50 stored ones
            // (StoreLimitReached), ends here as Failed.
            OfflineErrorHandler(2, this, resortId).invoke(error)
        })
    }

    fun promptOfflineMapDownload(resortId: String) {
        if (!downloadPermission.canDownload()) {
            (contextProvider as MainContextProvider).navigateToPremium()
            return
        }

        // A missing resort row throws; the download then starts for this resort alone.
        rxSingle { mapDownloader.get(resortId) ?: throw NoSuchElementException("No resort $resortId") }
            .subscribe({ resort ->
                val siblingIds = resort.siblings.orEmpty()
                if (siblingIds.isEmpty()) {
                    downloadOfflineMap(resort.id)
                } else {
                    // The prompt is a dialog: it is built on the main thread.
                    rxSingle { mapDownloader.get(siblingIds) }
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe { siblings -> showSiblingResortsPrompt(siblingIds, resort, siblings) }
                }
            }, { error ->
                OfflineErrorHandler(1, this, resortId).invoke(error)
            })
    }

    /** Starts the update check the settings screen asks for when it opens ([force]: even while one runs). */
    fun startAutoUpdate(force: Boolean) = checkForUpdates(force)

    fun checkForUpdates(force: Boolean) {
        // Automatic checks run one at a time; forced checks always run
        if (!force && !updateInProgress.compareAndSet(false, true)) {
            Timber.d("Auto updates already in progress, skipping")
            return
        }

        rxSingle(Dispatchers.IO) { findMapUpdates() }
            .doFinally {
                if (!force) {
                    updateInProgress.set(false)
                }
            }
            .subscribe({
                Timber.d("Offline map update check finished, forced: $force")
            }, { error ->
                Timber.e(error)
            })
    }

    /**
     * Queues the resort's download worker, kept to [networkType] and tagged with it; a new request
     * for the same resort replaces one already queued.
     */
    private fun enqueueDownload(resortId: String, networkType: NetworkType, updateAvailable: Boolean) {
        val request = OneTimeWorkRequestBuilder<OfflineMapsDownloadWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
            .setInputData(workDataOf("KEY_RESORT_ID" to resortId, "KEY_UPDATE_AVAILABLE" to updateAvailable))
            .addTag(if (networkType == NetworkType.UNMETERED) "TAG_UNMETERED_NETWORK" else "TAG_ANY_NETWORK")
            .build()
        workManager.enqueueUniqueWork("OFFLINE_MAPS_DOWNLOAD_$resortId", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * The download worker's job: [resortId]'s paper trail maps go into the trail maps repository
     * (TrailMapSuspendTask kind 2) and its area into the offline tile regions (one per map style)
     * while the status shows the progress; once every region has loaded, its terrain area and manifest
     * entry (DemManifestStore.downloadTerrain), then the offline map row is stored with both sizes
     * (the digital one counts the terrain) and the resort is Downloaded, else Failed. True when it downloaded.
     */
    suspend fun downloadResortMap(resortId: String): Boolean = try {
        val resort = mapDownloader.get(resortId) ?: throw NoSuchElementException("No resort $resortId")
        setStatus(resortId, OfflineMapStatus.Downloading(0))
        val progress = app.util7.DownloadListener2(0.0)
        @Suppress("UNCHECKED_CAST")
        val paperMaps = app.export.TrailMapSuspendTask(cacheHolder, resortId, resort.trailMaps.orEmpty(), {
            setStatus(resortId, OfflineMapStatus.Downloading((progress.fraction * 100).toInt()))
        }, progress).invokeSuspend() as Map<String, com.zalmetix.slopes.data.PaperTrailMapFileInfo>
        val paperSize = paperMaps.values.sumOf { it.storageSize }
        val regions = mapUpdater.buildRegionKeys(resortId).size
        val loaded = kotlinx.coroutines.CompletableDeferred<Long>()
        var bytes = 0L
        var left = regions
        val listener = object : download.DownloadListener {
            override fun onProgress(bytes: Long, completed: Long, required: Long) {
                if (required > 0) setStatus(resortId, OfflineMapStatus.Downloading((completed * 100 / required).toInt()))
            }
            override fun onComplete(token: app.activity.RegionLoadToken) {
                bytes += token.bytes
                if (--left <= 0) loaded.complete(bytes)
            }
            override fun onError(token: app.activity.RegionLoadToken) {
                loaded.completeExceptionally(IllegalStateException(token.message))
            }
        }
        val polygon = com.mapbox.geojson.Polygon.fromLngLats(
            listOf(resort.bounds.map { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) })
        )
        // The regions keep the resort's map data generation, which the update
        // check compares: the synced detail's, as the check reads it (a stored resort's row keeps the generation it was first saved with).
        val generation = runCatching { mapDownloader.syncResorts(listOf(resortId), listOf(CollectiveRepository.MAPS, CollectiveRepository.NAVIGATION_DATA)) }
            .getOrNull()?.firstOrNull()?.mapDataGeneration ?: resort.mapDataGeneration
        val metadata = HashMap<String, com.mapbox.bindgen.Value>()
        generation?.let { metadata["KEY_MAP_DATA_GENERATION"] = com.mapbox.bindgen.Value.valueOf(it) }
        mapUpdater.downloadResort(resortId, false, area.OfflineArea(polygon, metadata), listener).getOrThrow()
        // Then the resort's terrain (elevation) area and its manifest entry.
        val size = (if (regions > 0) loaded.await() else 0L) + mapUpdater.settings.downloadTerrain(resortId, resort.bounds)
        dataSource.insertOrReplace(resortId, java.time.Instant.now(), paperSize, size)
        setStatus(resortId, OfflineMapStatus.Downloaded(paperSize + size))
        true
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        setStatus(resortId, OfflineMapStatus.Failed(e))
        false
    }

    @Synchronized
    fun setStatus(resortId: String, status: OfflineMapStatus) {
        // Copies the current map so earlier emitted snapshots are never changed.
        val result = (statusSubject.value ?: emptyMap()).toMutableMap()
        result[resortId] = status
        statusSubject.onNext(result)
    }

    /** Sets a resort's failed state as its Failed status. */
    fun setResortStatus(resortId: String, status: app.records.Failure) = setStatus(resortId, OfflineMapStatus.Failed(status.error))

    fun removeOfflineMap(resortId: String) {
        Timber.d("Removing offline map for resortId: $resortId")
        // The map's queued or running download
        // work (its unique name from enqueueDownload) is cancelled, so it does not store the map again.
        workManager.cancelUniqueWork("OFFLINE_MAPS_DOWNLOAD_$resortId")
        rxCompletable(Dispatchers.IO) {
            // Paper maps, regions, stored row.
            OfflineMapResortSync(this@OfflineMapsManager, resortId).deleteOfflineMap()
        }.subscribe({
            // The status entry is dropped only after the map is deleted. If deletion fails, the
            // status becomes the failure.
            synchronized(this@OfflineMapsManager) { statusSubject.onNext((statusSubject.value ?: emptyMap()) - resortId) }
        }, { error ->
            OfflineErrorHandler(0, this, resortId).invoke(error)
        })
    }
}

/** The name some screens give the offline maps manager. */
typealias OfflineMapManager = OfflineMapsManager

/** The name the resort screens, the maps view model and the troubleshooting screen give the offline maps manager. */
typealias OfflineMapsController = OfflineMapsManager

/** Whether offline maps update on their own (the auto-update setting is not NEVER), now and after each change. */
private val ResortSource.updatesEnabled: io.reactivex.Observable<Boolean>
    get() = PreferenceChanges().observe("pref_offline_maps_auto_updates")
        .map { offlineMapsAutoUpdates != DownloadOverCellular.NEVER }

/** The manager under the name the resort maps screen casts it to. */
typealias OfflineMapManagerImpl = OfflineMapsManager
