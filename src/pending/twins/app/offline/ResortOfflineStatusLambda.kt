/*
 * Pairs each stored offline map's resort id with a status, keeping the input order. The status is
 * Available, carrying the paper plus digital storage size, only when the manager has a downloaded
 * map and the updater has the resort cached; otherwise it is Unavailable.
 */
package app.offline

import app.db.OfflineMapEntity
import app.model.OfflineStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Works out the offline status of each stored map.
 */
class ResortOfflineStatusLambda(
    val offlineMaps: List<OfflineMapEntity>,
    val manager: OfflineMapsManager,
) : suspend (CoroutineScope) -> List<Pair<String, OfflineStatus>> {

    override suspend fun invoke(scope: CoroutineScope): List<Pair<String, OfflineStatus>> =
        offlineMaps.map { offlineMap ->
            val downloaded = manager.hasDownloadedMap(offlineMap.resortId)
            val cached = manager.mapUpdater.isResortCached(offlineMap.resortId)
            // The two sizes add, so 30 paper and 70 digital give Available(100).
            val status = if (downloaded && cached) {
                OfflineStatus.Available(offlineMap.paperMapStorageSize + offlineMap.digitalMapStorageSize)
            } else {
                OfflineStatus.Unavailable
            }
            Pair(offlineMap.resortId, status)
        }
}
