package app.activity

import app.util7.DownloadListener2
import com.mapbox.common.TileRegionLoadProgress

val KEY_MAP_DATA_GENERATION = "KEY_MAP_DATA_GENERATION"

/**
 * Reports the load progress of one tile region download.
 */
class RegionRequest(
    private val index: Int,
    private val lock: Any,
    private val downloadedSizes: IntArray,
    private val progress: DownloadListener2,
    private val onProgress: ((DownloadListener2) -> Unit)?,
) : (TileRegionLoadProgress) -> Unit {

    override fun invoke(incrementalProgress: TileRegionLoadProgress) {
        // The percentage is completed × 100 / required, using integer division, and 0 while nothing is required yet.
        // Example: 200 required with 190 completed gives 95, which reportProgress then caps at 80.
        val required = incrementalProgress.requiredResourceCount
        TileRegionStorer.reportProgress(
            lock,
            downloadedSizes,
            progress,
            onProgress,
            index,
            if (required == 0L) 0 else (incrementalProgress.completedResourceCount * 100 / required).toInt()
        )
    }
}
