package app.offline

import app.activity.CollectiveRepository
import com.zalmetix.slopes.db.Resort
import app.logging.AppLog
import app.records.StoreLimitReached
import java.time.Instant

internal class OfflineMapResortSync(
    private val manager: OfflineMapsManager,
    private val resortId: String,
) {
    /**
     * Clears cached files, downloaded regions and the stored row for this resort.
     */
    suspend fun deleteOfflineMap() {
        manager.cacheHolder.deleteResortMaps(resortId)
        manager.mapUpdater.deleteRegionsByPrefix(listOf(resortId))
        manager.offlineMapRepository.offlineMapQueries.deleteByResortId(resortId)
    }

    suspend fun storeOfflineMap(): Resort {
        val repository = manager.resortRepository
        val offlineMapRepository = manager.offlineMapRepository

        var currentMaps = offlineMapRepository.offlineMapQueries.selectAll().executeAsList()
        val notStored = currentMaps.none { it.resortId == resortId }
        if (notStored) {
            AppLog.log.info("Storing offline map for resortId: $resortId")
            manager.dataSource.insertOfflineMap(resortId, Instant.now(), 0, 0)
            // Re-read so the newly inserted row counts toward the limit below.
            currentMaps = offlineMapRepository.offlineMapQueries.selectAll().executeAsList()
        }
        // Throws once more than 50 maps are stored, counting this resort's row.
        if (currentMaps.size > 50) {
            throw StoreLimitReached.LIMIT_REACHED
        }

        // A failed sync is only logged; the cached resort, if any, is still returned.
        try {
            repository.searchWithDefaults(
                resortId = resortId,
                zones = listOf(CollectiveRepository.MAPS, CollectiveRepository.NAVIGATION_DATA),
            )
        } catch (th: Throwable) {
            AppLog.log.error(th, "Error syncing resort for offline map storage: $resortId")
        }

        return repository.getCachedResort(resortId)
            ?: throw NoSuchElementException("Resort not found: $resortId")
    }

    /**
     * Unlike storeOfflineMap, search errors propagate to the caller.
     */
    suspend fun fetchResort(): Resort {
        val repository = manager.resortRepository
        repository.searchWithDefaults(
            resortId = resortId,
        )
        return repository.getCachedResort(resortId)
            ?: throw NoSuchElementException("Resort not found: $resortId")
    }
}
