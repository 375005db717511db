package app.activity2

import app.util.DownloadProgress
import app.logging.Logger
import app.model.DownloadException
import app.model.QuotaExceededException
import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegionErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Downloads the Mapbox tile regions of all map styles of [resortId] in parallel
 * and stores them in the tile store.
 *
 * @param forceRefresh Passed on to the download of each tile region.
 */
private class StoreTileRegionsJob(
    private val repository: TerrainTileManager,
    private val resortId: String,
    private val progress: DownloadProgress,
    private val progressCallback: ReportProgress?,
    private val forceRefresh: Boolean,
) {

    /** @return the total size in bytes of the stored tile regions, or the first download error */
    suspend fun invokeSuspend(scope: CoroutineScope): Result<Long> {
        // A missing resort fails before any tile region job is started.
        val resort = repository.resortRepository.getSourceResortEntity(resortId) ?: run {
            Logger.error("Can't store Mapbox tile region. No resort for ID=$resortId")
            return Result.failure(DownloadException("No resort found for ID=$resortId"))
        }

        // Build optional map data generation value for tile region options.
        val extraOptions = HashMap<String, Value>()
        // The generation key is only added when the resort has a value, so regions without one get
        // no extra option.
        resort.mapDataGeneration?.let {
            extraOptions["KEY_MAP_DATA_GENERATION"] = Value.valueOf(it)
        }

        // All styles start loading at once and their results are collected in style order below.
        val jobs = repository.terrainStyles.map { mapStyle ->
            scope.async {
                repository.loadTileRegion(resortId, mapStyle, resort, extraOptions, forceRefresh)
            }
        }

        var totalSize = 0L
        var failure: Throwable? = null
        // Each successful region adds one progress step, so the style steps advance only as their
        // results are read.
        for (job in jobs) {
            val tileRegionResult = job.await()
            val tileRegion = tileRegionResult.value
            if (tileRegion == null) {
                val error = tileRegionResult.error
                // Exceeding the tile pack limit gets its own error.
                when (error?.type) {
                    TileRegionErrorType.TILE_COUNT_EXCEEDED -> {
                        Logger.error("Attempted to exceed tile pack limit. resortId=$resortId. Error: ${error?.message}")
                        failure = QuotaExceededException
                    }
                    else -> {
                        Logger.error("Error downloading tile region. resortId=$resortId. Error: ${error?.message}")
                        failure = DownloadException(error?.message ?: "Unknown error")
                    }
                }
                // The first error stops the loop, but jobs still in progress are not awaited here
                // and keep running in the scope.
                break
            }
            Logger.debug("Downloaded tile region: ${tileRegion.id}")
            // The size comes from the completed resources reported for each region.
            totalSize += tileRegion.completedResourceSize
            progress.advance(1.0)
            progressCallback?.invoke(progress)
        }

        if (failure == null) {
            Logger.debug("Successfully stored tile region for resortId=$resortId, total size: $totalSize bytes")
            return Result.success(totalSize)
        }

        Logger.error("Failed to store tile region for resortId=$resortId: ${failure.message}")
        return Result.failure(failure)
    }
}
