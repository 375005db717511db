package favorites.edit

import android.os.Bundle
import android.util.Log
import app.activity2.AccountFacade
import app.activity2.ResortSearchApi
import app.activity2.UserStore
import app.activity2.UserStore2
import app.altitude.NearbyResortManager
import app.location.LocationSource
import com.zalmetix.slopes.db.Resort
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.withState
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import favorites.EditFavoritesViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class EditFavoritesViewModel(
    initialState: EditFavoritesState,
    val userStore: UserStore,
    val resortStore: ResortSearchApi,
    val accountFacade: AccountFacade,
    nearbyResortManager: NearbyResortManager
) : BaseViewModel<EditFavoritesState>(initialState) {

    init {
        val favoriteIds = userStore.getResortIds()
        val nearbyManager = nearbyResortManager as LocationSource
        // Current and close resort are each included only when non-null, so nearby holds zero to
        // two entries.
        val nearby = listOfNotNull(nearbyManager.getCurrentResortSource(), nearbyManager.closeResort)

        val nearbyIds = nearby.map { resort -> resort.id }

        // A null recent list is treated as empty.
        val recent = userStore.getRecentResortIds() ?: emptyList()

        rxSingle(Dispatchers.IO) {
            // Nearby ids come before recent ones; duplicates between the two are passed through as
            // they are.
            val recommended = resortStore.fetchResorts(nearbyIds + recent)
            val resorts = resortStore.get(favoriteIds)
            setState {
                // Favorites, their baseline order and recommendations are set together, and
                // isLoaded becomes true only after the fetch succeeds.
                copy(resorts = resorts, originalIds = resorts.map { it.id }, recommended = recommended, isLoaded = true)
            }
        }.execute { this }
    }

    /** The stored resorts of [ids] (synced when missing), in order, leaving out unknown ids. */
    suspend fun ResortSearchApi.fetchResorts(ids: List<String>) = getOrSync(ids).filterNotNull()

    /**
     * Stores the favourites' new order, sends it to the account when [syncOrder], and returns the
     * stored resorts in that order.
     */
    suspend fun ResortSearchApi.reorderAndLoad(syncOrder: Boolean, ids: List<String>): List<Resort> {
        userStore.setResortIds(ids)
        if (syncOrder) accountFacade.setFavoriteResorts(ids)
        return get(ids)
    }

    /** Saves the edited order (FavoritesLoader's save body runs on the current state). */
    fun save() = withState(this, FavoritesLoader(this, 0))

    /**
     * Puts the resort the resort search picked (its id under "resortId" in the result bundle) at the
     * front of the recommendations; a result without an id changes nothing.
     */
    fun addFavoriteResort(result: Any?) {
        val resortId = (result as? Bundle)?.getString("resortId") ?: return
        rxSingle(Dispatchers.IO) { resortStore.fetchResorts(listOf(resortId)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ FavoritesLoader(this, 1).invoke(it) }, { Log.e("EditFavoritesViewModel", "Could not load picked resort $resortId", it) })
            .disposeOnClear()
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

/** Builds the view model from the injected providers, in the constructor's order. */
fun EditFavoritesViewModelFactory.create(state: EditFavoritesState) = EditFavoritesViewModel(
    state,
    providers.first.get() as UserStore,
    providers.second.get() as ResortSearchApi,
    providers.third.get() as AccountFacade,
    providers.fourth.get() as NearbyResortManager,
)
