/*
 * Keeps one resort's offline map in step across the manager's cache holder, map updater, row store
 * and map downloader, all keyed by the resort id. Storing enforces the 50-map cap, adds a row if
 * missing, syncs maps and navigation data, and returns the downloaded resort. Deleting clears the
 * cache holder, the updater and the row store, and fetching only syncs and reads.
 */
package app.offline

import com.zalmetix.slopes.data.ResortInfo as CollectiveRepository
import com.zalmetix.slopes.db.Resort
import app.logging.AppLog
import app.records.StoreLimitReached
import java.time.Instant

internal class OfflineMapResortSync(
    private val manager: OfflineMapsManager,
    private val resortId: String,
) {
    suspend fun deleteOfflineMap() {
        manager.cacheHolder.deleteResortMaps(resortId)
        manager.mapUpdater.deleteRegionsByPrefix(listOf(resortId))
        manager.dataSource.deleteByResortId(resortId)
    }

    suspend fun storeOfflineMap(): Resort {
        val repository = manager.mapDownloader

        val currentMaps = manager.dataSource.selectAll().executeAsList()
        val notStored = currentMaps.none { it.resortId == resortId }
        // Throws, before any row is written, once more than 50 maps would be stored, counting this
        // resort's row.
        if (currentMaps.size + (if (notStored) 1 else 0) > 50) {
            throw StoreLimitReached.LIMIT_REACHED
        }
        if (notStored) {
            AppLog.log.info("Storing offline map for resortId: $resortId")
            // A new row starts with both sizes at zero and the current time.
            manager.dataSource.insertOrReplace(resortId, Instant.now(), 0, 0)
        }

        try {
            repository.syncResorts(
                listOf(resortId),
                listOf(CollectiveRepository.MAPS, CollectiveRepository.NAVIGATION_DATA),
            )
        } catch (th: Throwable) {
            AppLog.log.error(th, "Error syncing resort for offline map storage: $resortId")
        }

        return repository.get(resortId)
            ?: throw NoSuchElementException("Resort not found: $resortId")
    }

    suspend fun fetchResort(): Resort {
        val repository = manager.mapDownloader
        // Unlike storing, sync errors propagate here and no row is written.
        repository.syncResorts(listOf(resortId))
        return repository.get(resortId)
            ?: throw NoSuchElementException("Resort not found: $resortId")
    }
}
