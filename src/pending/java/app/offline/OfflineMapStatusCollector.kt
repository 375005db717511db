package app.offline

import app.db.OfflineMap
import app.records.DownloadedState
import app.records.MapState
import app.records.UnavailableMapState

internal class OfflineMapStatusCollector(
    private val maps: List<OfflineMap>,
    private val manager: OfflineMapsManager,
) {
    /**
     * Yields one pair per stored map, keeping the order of the stored list.
     */
    suspend fun collect(): List<Pair<String, MapState>> =
        maps.map { map ->
            val resortId = map.resortId
            val cachedResort = manager.resortRepository.getCachedResort(resortId)
            // A resort missing from the cache counts as having no trails.
            val hasMapsState = cachedResort?.trails?.isNotEmpty() == true
            val hasFiles = manager.hasOfflineMaps(resortId)
            val isOfflineMapState = manager.mapUpdater.isPrefixComplete(resortId)

            // Resorts with trails also need their files present to count as downloaded
            val state = if (isOfflineMapState && (hasFiles || !hasMapsState)) {
                // Size is the paper plus the digital storage size.
                DownloadedState(
                    size = map.paperMapStorageSize + map.digitalMapStorageSize,
                )
            } else {
                UnavailableMapState
            }

            (resortId to state)
        }
}
