/*
 * Backs the resort trail map screen by loading the resort, tracking whether its maps are
 * downloaded, and saving the viewer's map position. The Factory builds it from the hosting
 * ResortMapsFragment. The resortId from the fragment's navigation arguments keys both the view
 * state and the stored positions.
 */
package app.renrivia

import android.graphics.PointF
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.ResortRepositoryDefaults
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.feedback.PassStatusManager
import app.offline.OfflineMapsManager
import app.offline.TrailMapsRepository
import com.zalmetix.slopes.data.TrailMapState
import com.zalmetix.slopes.data.TrailMapsState
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import kotlinx.coroutines.rx2.rxSingle

class TrailMapViewModel(
    initialState: ResortMapsState,
    argsLazy: NavArgsLazy<ResortMapsFragmentArgs>,
    accessController: PassStatusManager,
    val resortStore: ResortRepositoryDefaults,
    val offlineMapsManager: OfflineMapsManager,
) : BaseViewModel<ResortMapsState>(initialState) {

    /**
     * Reading value resolves the fragment's navigation arguments during construction, so they must
     * already be set.
     */
    val resortId = argsLazy.value.resortId

    init {
        // A null from getOrSync makes the Single fail, so the resort ends as a failure rather than
        // as null.
        rxSingle { resortStore.getOrSync(resortId)!! }
            .execute { copy(resort = it) }

        offlineMapsManager.statusSubject
            .map { it.keys }
            .subscribe { downloadedIds ->
                setState { copy(isDownloaded = this@TrailMapViewModel.resortId in downloadedIds) }
            }
            .disposeOnClear()

        setState {
            copy(resortId = this@TrailMapViewModel.resortId)
        }

        setState {
            // This is evaluated once, here, so later changes in access are not picked up.
            copy(canViewDownloadedMaps = accessController.canDownload())
        }
    }

    fun updateTrailMap(
        zoom: Float,
        position: PointF,
        index: Int
    ) {
        val manager = offlineMapsManager
        val repository = manager.trailMapsRepository
        // With nothing stored yet, it starts from an empty map so the first save still works.
        val state = repository.trailMapsState ?: TrailMapsState(emptyMap())
        // Store the map position of this resort next to those of the other resorts.
        val maps = state.values.toMutableMap().apply {
            // This overwrites any earlier entry for this resort and keeps the other resorts'
            // entries; for example, index 1 and zoom 2f at (10, 20) store TrailMapState(1, 2f,
            // 10f, 20f).
            put(resortId, TrailMapState(index, zoom, position.x, position.y))
        }
        repository.trailMapsState = state.copy(values = maps)
    }

    companion object Factory : MavericksViewModelFactory<TrailMapViewModel, ResortMapsState> {
        const val INITIAL_INDEX = 0

        override fun create(viewModelContext: ViewModelContext, state: ResortMapsState): TrailMapViewModel {
            // Both casts throw unless the ViewModel is created for a ResortMapsFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as ResortMapsFragment
            val factory = fragment.viewModelFactory
            val argsLazy = fragment.navArgs<ResortMapsFragmentArgs>()

            return factory.delegateFactory.run {
                TrailMapViewModel(
                    state,
                    argsLazy,
                    accessControllerProvider.get(),
                    resortStoreProvider.get(),
                    offlineMapsManagerProvider.get()
                )
            }
        }
    }
}
