/*
 * Downloads a resort's tile data, then its elevation data, and returns the sum of both byte
 * counts. The resort ID stays in activeRegions meanwhile, and the finally block removes it on
 * every exit.
 */
package app.activity

import app.util7.DownloadListener2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun elevationDownloadJob(
    service: OfflineRegionManager,
    resortId: String,
    downloadState: Fb.j_2,
    forceRefresh: Boolean,
    progress: DownloadListener2
): Result<Long> {
    // A resort already in activeRegions returns success(0) at once.
    if (resortId in service.activeRegions) {
        Ze.d_2.a.f("Already downloading digital map for resort: $resortId")
        return Result.success(0L)
    }
    service.activeRegions.add(resortId)
    try {
        // With 3 style pack entries the estimate is 3 * 82 + 20 = 266.
        val estimatedTotal = service.stylePackEntries.size * 82 + 20
        val progressFlow = DownloadListener2(estimatedTotal)
        progress.addChild(progressFlow)
        withContext(Dispatchers.Main) { service.ofProgress(progressFlow, downloadState) }

        val tileResult = service.fetchTileResource(resortId, forceRefresh, progressFlow, downloadState)
        // A failed tile fetch is returned as is, skipping elevation.
        val tileBytes = tileResult.getOrNull() ?: return tileResult

        val elevationUrl = service.resortQueries.getCachedResort(resortId)
            ?.mapBundledUrls
            ?: emptyList<String>()
        val elevationBytes = service.settings
            .requestElevation(
                resortId,
                elevationUrl,
                progressFlow,
                20.0,
                downloadState
            )
            .getOrElse { error ->
                Ze.d_2.a.d(error, "Offline elevation download failed for resort=$resortId")
                // On elevation failure the error is logged and the stored entry size is counted
                // instead, so the call still succeeds.
                service.settings.getEntrySize(resortId)
            }

        return Result.success(tileBytes + elevationBytes)
    } finally {
        service.activeRegions.remove(resortId)
    }
}
