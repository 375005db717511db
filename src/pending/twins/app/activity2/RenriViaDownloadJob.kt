package app.activity2

import app.util.DownloadProgress
import app.logging.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the digital map of [resortId]: stores the Mapbox tile regions of all map styles,
 * fetches the terrain data and adds the size of the tiles cached on disk.
 *
 * @param forceRefresh Passed on to the tile region download.
 */
private class RenriViaDownloadJob(
    private val progressHolder: DownloadProgress,
    private val resortId: String,
    private val callback: ReportProgress?,
    private val forceRefresh: Boolean,
    private val repository: TerrainTileManager,
) {

    /** @return the total size in bytes of the digital map, or the failure of the tile region download */
    suspend fun invoke(scope: CoroutineScope): Result<Long> {
        // The resort is marked in flight on the shared set before any work, so a second call for
        // the same resort returns 0 at once instead of starting a parallel download.
        val inFlightResorts = repository.regionIds
        if (inFlightResorts.contains(resortId)) {
            Logger.info("Already downloading digital map for resort: $resortId")
            return Result.success(0L)
        }
        inFlightResorts.add(resortId)

        try {
            // Three steps per map style plus one for the terrain data.
            val stepCount = repository.terrainStyles.size * 3 + 1
            // With two map styles the bar has 7 steps: six for the tile regions and one for the
            // terrain data.
            val downloadProgress = DownloadProgress(stepCount)
            progressHolder.trackProgress = downloadProgress

            // The first report is sent on the main thread, while the later report after the terrain
            // step is sent from the caller's context.
            withContext(Dispatchers.Main) {
                callback?.invoke(downloadProgress)
            }

            val tileRegionResult = repository.executeInIo(resortId, forceRefresh, downloadProgress, callback)
            // On failure the resort leaves the in-flight set before returning, so a retry can start
            // again.
            val tileRegionSize = tileRegionResult.getOrNull() ?: run {
                inFlightResorts.remove(resortId)
                return tileRegionResult
            }

            // A missing terrain result is only logged and does not fail the download.
            if (repository.getTerrainData(resortId) == null) {
                Logger.warn("Terrain data fetch returned null for resort=$resortId; offline map will lack DEM until next refresh")
            }

            downloadProgress.advance(1.0)
            callback?.invoke(downloadProgress)

            // Calculate cached tiles size
            var totalSizeExcludingTerrain = 0L
            val tileRange = TileManager.tileRange[resortId]
            if (tileRange != null) {
                val resort = repository.resortRepository.getSourceResortEntity(resortId)
                // Canadian resorts count tiles from zoom 13 and all others from zoom 14, so more tile
                // files are summed for them.
                val minZ = if (resort?.country == "Canada") 13 else 14
                val allTileUrls = repository.tilesForBounds(
                    tileRange.minLatitude,
                    tileRange.minLongitude,
                    tileRange.maxLatitude,
                    tileRange.maxLongitude,
                    minZ
                )
                // Only files present in the tile cache add to the size, and missing ones count as 0
                // bytes.
                allTileUrls.forEach { url ->
                    val file = File(repository.tileCacheDir, url.filename)
                    totalSizeExcludingTerrain += if (file.exists()) file.length() else 0L
                }
            }

            // On success the resort leaves the in-flight set only after the size is known.
            inFlightResorts.remove(resortId)
            return Result.success(tileRegionSize + totalSizeExcludingTerrain)
        } finally {
            inFlightResorts.remove(resortId)
        }
    }
}
