/*
 * Drives the resort maps screen state through Mavericks. On creation it loads the resort
 * asynchronously into resort and reads the map cache once. It reloads the cached maps whenever an
 * offline map status event reports finished, and records whether downloaded maps may be viewed.
 * saveTrailMapState writes this resort's page index, zoom and center into the offline cache,
 * replacing any earlier entry; ViewStateListener calls it on each pan or zoom. The factory builds
 * instances through the fragment's vmFactory and supplies no initial state.
 */
package app.dispatch3

import android.graphics.PointF
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.ResortSearchApi
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.offline.OfflineMapsController
import app.passes.PassManager
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.data.TrailMapsState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import kotlinx.coroutines.rx3.rxSingle

class ResortMapsViewModel(
  initialState: ResortMapsState,
  argsLazy: NavArgsLazy<ResortMapsFragmentArgs>,
  accessController: PassManager,
  val resortStore: ResortSearchApi,
  val offlineMapsManager: OfflineMapsController
) : BaseViewModel<ResortMapsState>(initialState) {
  val resortId = argsLazy.value.resortId

  init {
    rxSingle { resortStore.getEntityById(resortId) }.execute { copy(resort = it) }
    offlineMapsManager.mapStatusEvents
      .filter { it.isFinished }
      .subscribe { CachedMapsLoader(this, 0)(it) }
      .disposeOnClear()
    setState { CachedMapsLoader(this@ResortMapsViewModel, 1)(this) as ResortMapsState }
    setState { copy(canViewDownloadedMaps = accessController.canViewDownloadedMaps(resortId)) }
  }

  fun saveTrailMapState(scale: Float, center: PointF, index: Int) {
    with(offlineMapsManager) {
      val repository = cacheProvider
      val currentTrailMapState = repository.trailMapsState ?: TrailMapsState(emptyMap())
      val newTrailMapState =
        currentTrailMapState.values.toMutableMap().apply {
          put(resortId, TrailMapState(index, scale, center.x, center.y))
        }.let {
          currentTrailMapState.copy(values = it)
        }
      repository.trailMapsState = newTrailMapState
    }
  }

  companion object Factory : MavericksViewModelFactory<ResortMapsViewModel, ResortMapsState> {
    override fun create(viewModelContext: ViewModelContext, state: ResortMapsState): ResortMapsViewModel {
      // Only a fragment context works here; any other ViewModelContext fails this cast.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<ResortMapsFragment>()

      return fragment.vmFactory.create(state, fragment.navArgs<ResortMapsFragmentArgs>())
    }

    override fun initialState(viewModelContext: ViewModelContext): ResortMapsState? {
      return null
    }
  }
}
