/*
 * Fills ResortMapsState.cachedTrailMaps from the offline cache for the view model's resort. Kind 0
 * ignores its argument and passes a kind 1 loader to setState as the reducer.
 */
package app.dispatch3

import java.io.File

class CachedMapsLoader(
  private val viewModel: ResortMapsViewModel,
  private val kind: Int
) : Function1<Any, Any> {
  // Kind 0 reloads the cached maps into the state, any other kind reduces the given state
  override fun invoke(p1: Any): Any {
    return when (kind) {
      0 -> viewModel.setState { CachedMapsLoader(viewModel, 1)(this) as ResortMapsState }
      else -> loadCachedMaps(p1 as ResortMapsState)
    }
  }

  private fun loadCachedMaps(state: ResortMapsState): ResortMapsState {
    val maps = with(viewModel.offlineMapsManager) {
      val repository = cacheProvider
      // With no cache, or no entry for this resort, the field becomes null; otherwise the files
      // are sorted by key.
      repository.trailMapsCache?.values?.get(viewModel.resortId)?.let { files ->
        files.mapValues {
          File(repository.trailMapsDir, it.value.filename)
        }.toSortedMap()
      }
    }

    return state.copy(cachedTrailMaps = maps)
  }
}
