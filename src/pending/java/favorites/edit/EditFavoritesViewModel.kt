package favorites.edit

import app.activity2.AccountFacade
import app.activity2.ResortSearchApi
import app.activity2.UserStore
import app.activity2.UserStore2
import app.altitude.NearbyResortManager
import app.altitude.NearbyResortTracker
import app.altitude.ResortTracker
import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.ViewModelContext
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

class EditFavoritesViewModel(
    initialState: EditFavoritesState,
    val userStore: UserStore,
    val resortStore: ResortSearchApi,
    val accountFacade: AccountFacade,
    nearbyResortManager: NearbyResortManager
) : BaseViewModel<EditFavoritesState>(initialState) {

    init {
        val resorts = (userStore as UserStore2).getResorts()
        val nearbyManager = nearbyResortManager as NearbyResortTracker
        // Current and close resort are each included only when non-null, so nearby holds zero to
        // two entries.
        val nearby = listOfNotNull(nearbyManager.currentResort, (nearbyManager.resortTracker as ResortTracker).closeResort)

        val nearbyIds = nearby.map { resort -> resort.id }

        // A null recent list is treated as empty.
        val recent = (userStore as UserStore2).recentResorts ?: emptyList()

        rxSingle(Dispatchers.IO) {
            // Nearby ids come before recent ones; duplicates between the two are passed through as
            // they are.
            val recommended = resortStore.fetchResorts(nearbyIds + recent)
            setState {
                // Favorites, their baseline order and recommendations are set together, and
                // isLoaded becomes true only after the fetch succeeds.
                copy(resorts = resorts, originalIds = resorts.map { it.id }, recommended = recommended, isLoaded = true)
            }
        }.execute { this }
    }

    companion object Factory : MavericksViewModelFactory<EditFavoritesViewModel, EditFavoritesState> {
        override fun create(viewModelContext: ViewModelContext, state: EditFavoritesState): EditFavoritesViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<EditFavoritesFragment>()
            // Building is delegated to the fragment's factory, so the fragment must be an
            // EditFavoritesFragment.
            return fragment.vmFactory.create(state)
        }
    }
}
