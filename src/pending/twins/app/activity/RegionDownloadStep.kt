/*
 * Downloads one tile region per entry of stylePackEntries for a single resort, all in parallel,
 * and merges their progress and byte sizes into one result. download looks up the resort and
 * builds the shared options, lock and per-download percentages, then starts a RegionDownloadStep
 * in the given scope for each style. Each step passes a RegionRequest to loadTileRegion, and that
 * request feeds reportProgress. The results are then awaited in list order: a size-limit error or
 * any other error ends the loop with a failure, while a partial load still counts the bytes it
 * stored. On success, the resort's retired regions are removed and the total byte count is
 * returned.
 */
package app.activity

import app.db.Resort
import app.geo.GeoUtils
import app.records.ApiException
import app.records.MapStyle
import app.records.StoreLimitReached
import app.util7.DownloadListener2
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegionErrorType
import com.mapbox.geojson.Polygon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.HashMap
import kotlin.math.min

/**
 * Downloads and stores the Mapbox tile regions of a resort.
 */
class TileRegionStorer(private val store: OfflineRegionManager) {

    /**
     * Downloads a single tile region of a resort.
     */
    class RegionDownloadStep(
        private val store: OfflineRegionManager,
        private val resortId: String,
        private val resort: Resort,
        private val regionSpec: MapStyle,
        private val options: HashMap<String, Value>,
        private val skipExisting: Boolean,
        private val existingIds: Set<String>,
        private val index: Int,
        private val lock: Any,
        private val downloadedSizes: IntArray,
        private val progress: DownloadListener2,
        private val onProgress: ((DownloadListener2) -> Unit)?,
    ) {
        /**
         * Here resortId holds the region id built in download, so an existing region is skipped
         * only when skipExisting is set and a region with that exact id is already stored.
         */
        suspend fun download() = store.loadTileRegion(
            resortId,
            resort.toPolygon(),
            regionSpec.getNightStyleUrl(),
            options,
            skipExisting && existingIds.contains(resortId),
            RegionRequest(index, lock, downloadedSizes, progress, onProgress)
        )
    }

    companion object {
        /**
         * Advances the overall progress by the increase of one download's percentage.
         * @param lock synchronized such that the final total is accurate
         * @param downloadedSizes percentage already reported for each download
         * @param progress the overall progress to advance
         * @param onProgress a callback that receives incremental updates
         * @param index the index of the download that is reporting back
         * @param progressPercent percentage reached by this download, capped at 80
         */
        internal fun reportProgress(
            lock: Any,
            downloadedSizes: IntArray,
            progress: DownloadListener2,
            onProgress: ((DownloadListener2) -> Unit)?,
            index: Int,
            progressPercent: Int
        ) {
            // One lock is shared by every step of one download call, so the read, compare and
            // update of downloadedSizes and the increment stay together when callbacks arrive
            // concurrently.
            synchronized(lock) {
                // Worked example: with 30 already recorded, a report of 95 is capped to 80, giving
                // a delta of 50. A later report of 60 gives a negative delta and is ignored, so
                // progress never moves backward and each download adds at most 80.
                val clamped = min(progressPercent, 80)
                val delta = clamped - downloadedSizes[index]
                if (delta > 0) {
                    downloadedSizes[index] += delta
                    progress.increment(delta)
                    onProgress?.invoke(progress)
                }
            }
        }
    }

    suspend fun download(
        scope: CoroutineScope,
        resortId: String,
        skipExisting: Boolean,
        progress: DownloadListener2,
        onProgress: ((DownloadListener2) -> Unit)?
    ): Result<Any> {
        // The number of entries sets the length of downloadedSizes and the number of downloads.
        // With none, the loop is skipped and the result is a success with size 0.
        val regionSpecs = store.stylePackEntries
        val resort = store.resortRepository.getResort(resortId)
            ?: run {
                AppLog.log.b("Can't store Mapbox tile region. No resort for ID=$resortId")
                // This return leaves download itself, so no progress state is built and no
                // download starts.
                return Result.failure<Any>(
                    ApiException("No resort found for ID=$resortId")
                )
            }

        val options = HashMap<String, Value>()
        // The generation option is added only when the resort has one; otherwise the options map
        // stays empty.
        resort.mapDataGeneration?.let { options[KEY_MAP_DATA_GENERATION] = Value.valueOf(it) }

        val lock = Any()
        val downloadedSizes = IntArray(regionSpecs.size)
        // The ids are taken once, before any download starts, so regions stored during this call
        // never affect the skip decision.
        val existingIds = store.getAllTileRegions().map { it.id }.toSet()

        val downloads = regionSpecs.mapIndexed { index, regionSpec ->
            scope.async {
                RegionDownloadStep(
                    store,
                    store.buildRegionId(resortId, regionSpec.getNightStyleUrl()),
                    resort,
                    regionSpec,
                    options,
                    skipExisting,
                    existingIds,
                    index,
                    lock,
                    downloadedSizes,
                    progress,
                    onProgress
                ).download()
            }
        }

        // Wait for the downloads one by one, stopping at the first error
        var totalSize = 0L
        var downloadError: Throwable? = null
        // Because awaiting follows list order, index matches both regionSpecs and the slot in
        // downloadedSizes.
        for ((index, deferred) in downloads.withIndex()) {
            val result = deferred.await()
            // A null value marks a failed load, and the error type then decides whether the loop
            // goes on.
            val regionResult = result.value
            if (regionResult != null) {
                AppLog.log.a("Downloaded tile region: ${regionResult.id}")
                totalSize += regionResult.completedResourceSize
            } else {
                val error = result.error
                when (error?.type) {

                    TileRegionErrorType.EXCEEDED_SIZE_LIMIT -> {
                        AppLog.log.b("Attempted to exceed tile pack limit. resortId=$resortId. Error: ${error?.message}")
                        downloadError = StoreLimitReached.LIMIT_REACHED
                        break
                    }

                    // A partial load is not treated as a failure. The stored region is looked up
                    // again so its bytes count toward the total, and 0 is added if it is not
                    // found.
                    TileRegionErrorType.PARTIALLY_LOADED -> {
                        val regionId = store.buildRegionId(resortId, regionSpecs[index].getNightStyleUrl())
                        AppLog.log.l("Tile region partially loaded. regionId=$regionId. Error: ${error?.message}")
                        // Add the partial size to total
                        val partialRegion = store.getAllTileRegions().firstOrNull { it.id == regionId }
                        totalSize += partialRegion?.completedResourceSize ?: 0
                    }

                    else -> {
                        AppLog.log.b("Error downloading tile region. resortId=$resortId. Error: ${error?.message}")
                        // A null error or error type also ends up here.
                        downloadError = ApiException(error?.message ?: "Unknown error", 0)
                        break
                    }
                }
            }
            // This is reached only after a success or a partial load. It raises this download's
            // share to the 80 cap; for example, 50 reported so far adds 30 more.
            reportProgress(lock, downloadedSizes, progress, onProgress, index, 80)
        }

        // Retired regions are removed only when no error stopped the loop.
        return downloadError?.let {
            AppLog.log.b("Failed to store tile region for resortId=$resortId: ${it.message}")
            Result.failure<Any>(it)
        } ?: run {
            AppLog.log.a("Successfully stored tile region for resortId=$resortId, total size: $totalSize bytes")
            store.removeRetiredTileRegions(resortId)
            Result.success<Any>(totalSize)
        }
    }
}

/**
 * Builds a Mapbox Polygon from the resort's boundary.
 */
private fun Resort.toPolygon(): Polygon {
    // The resort boundary is passed as the only ring in the list.
    return GeoUtils.polygonOf(listOf(this.mapBoxPolygon))
}
