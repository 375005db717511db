/*
 * Runs one suspend operation for a single resort through OfflineMapsManager, chosen by kind. It
 * either removes the offline map from the regions, the updater and the offlineMap table, or
 * registers the map and syncs its maps and navigation data, or runs a full resort sync. Both sync
 * branches return the resort entity from mapFetcher and throw NoSuchElementException when none is
 * found.
 */
package app.offline

import app.binders.ResortIdBinder
import app.activity2.ResortSection
import app.db.TableNotifier
import app.logging.Logger
import app.model.TooManyOfflineMaps
import kotlinx.coroutines.CoroutineScope
import java.time.Instant

/**
 * Offline map work for one resort; [kind] 0 removes the map, 1 stores it and 2 refreshes the resort.
 */
class ResortOfflineMapLambda(
    val manager: OfflineMapsManager,
    val resortId: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            0 -> {
                // Removal goes through the regions, then the updater, then the table row;
                // notifyQueries after the delete lets observing queries see that the row is gone.
                manager.offlineRegions.delete(resortId)
                manager.mapUpdater.removeResorts(listOf(resortId))
                val database = manager.offlineMapRepository.database
                database.driver.execute(
                    998049981,
                    "DELETE FROM offlineMap\nWHERE resortId = ?",
                    ResortIdBinder(resortId, 29)
                )
                database.notifyQueries(998049981, TableNotifier(15))
                return Unit
            }
            1 -> {
                val mapFetcher = manager.mapFetcher
                val repository = manager.offlineMapRepository
                var offlineMaps = repository.database.selectAllOfflineMaps().executeAsList()
                // A resort that is already stored skips insertion, so repeated calls add no
                // duplicate rows; a new row starts with both storage sizes at 0.
                if (offlineMaps.none { it.resortId == resortId }) {
                    if (offlineMaps.size >= 50) {
                        throw TooManyOfflineMaps
                    }
                    Logger.debug("Storing offline map for resortId: $resortId")
                    manager.offlineMapQueries.insertOfflineMap(resortId, Instant.now(), 0L, 0L)
                    // The list is read again so the size check below counts the new row.
                    offlineMaps = repository.database.selectAllOfflineMaps().executeAsList()
                }
                // The limit is checked before a new row is inserted, so a map past 50 is never
                // stored; the count is checked again here for maps already saved.
                if (offlineMaps.size > 50) {
                    throw TooManyOfflineMaps
                }
                // A failed sync here is only logged, and the entity is still returned if
                // findResortEntity finds one; in the else branch a sync failure propagates to the
                // caller instead.
                try {
                    mapFetcher.sync(resortId, listOf(ResortSection.MAPS, ResortSection.NAVIGATION_DATA))
                } catch (t: Throwable) {
                    Logger.warn(t, "Error syncing resort for offline map storage: $resortId")
                }
                return mapFetcher.findResortEntity(resortId)
                    ?: throw NoSuchElementException("Resort not found: $resortId")
            }
            else -> {
                val mapFetcher = manager.mapFetcher
                mapFetcher.sync(resortId)
                return mapFetcher.findResortEntity(resortId)
                    ?: throw NoSuchElementException("Resort not found: $resortId")
            }
        }
    }
}
