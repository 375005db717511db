package app.renrivia

import app.offline.OfflineMapManagerImpl
import app.offline.TrailMapsRepository
import java.io.File

/**
 * Mode 0 reacts to an offline event by reloading the cached trail maps,
 * any other mode is the state reducer that reloads them.
 */
class ResortMapsStateSetter(
    val vm: TrailMapViewModel,
    val mode: Int,
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any = when (mode) {
        0 -> {
            // Reuses this class in mode 1 as the setState reducer.
            vm.dispatch(ResortMapsStateSetter(vm, 1))
            Unit
        }

        else -> {
            val state = value as ResortMapsState
            val resortId = vm.resortId
            val manager = vm.offlineMapsManager
            val repository = manager.trailMapsRepository
            val cache = repository.trailMapsCache
            // A missing cache or no entry for this resort leaves cachedTrailMaps null.
            val cacheEntry = cache?.values?.get(resortId)
            val cachedTrailMaps = cacheEntry?.mapValues { (_, info) ->
                val filename = info.filename
                File(repository.trailMapsDir, filename)
            }?.toSortedMap()

            state.copy(cachedTrailMaps = cachedTrailMaps)
        }
    }
}
