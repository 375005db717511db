/*
 * Derives a download state for each stored offline map, in list order, from the downloader's
 * cached resort, the manager's paper-map check and the updater's region completeness.
 */
package app.offline

import com.zalmetix.slopes.db.OfflineMap
import app.records.DownloadedState
import app.records.MapState
import app.records.UnavailableMapState

internal class OfflineMapStatusCollector(
    private val maps: List<OfflineMap>,
    private val manager: OfflineMapsManager,
) {
    suspend fun collect(): List<Pair<String, MapState>> =
        maps.map { map ->
            val resortId = map.resortId
            val cachedResort = manager.mapDownloader.get(resortId)
            // A missing cached resort counts as having no trail maps, so region completeness alone
            // decides.
            val hasMapsState = cachedResort?.trailMaps?.isNotEmpty() == true
            val hasFiles = manager.hasPaperMaps(resortId)
            val isOfflineMapState = manager.mapUpdater.isPrefixComplete(resortId)

            // Resorts with trails also need their files present to count as downloaded
            val state = if (isOfflineMapState && (hasFiles || !hasMapsState)) {
                // The reported size adds the map row's paper and digital sizes.
                DownloadedState(
                    map.paperMapStorageSize + map.digitalMapStorageSize,
                )
            } else {
                UnavailableMapState
            }

            (resortId to state)
        }
}
