/*
 * Loads the user's favorite resorts and a recommendation list into EditFavoritesState, then lets
 * callers add a resort or save the edited list. On creation, the init block reads the stored
 * favorite ids, nearby resorts and recent ids. It fetches the matching resorts on the IO
 * dispatcher and marks the state loaded. EditFavoritesLambda carries edits: kind 0 appends a
 * resort through setState, and any other kind stores the ids locally. When the list changed and
 * the user is logged in, it also syncs them to the account and then resets originalIds. The
 * companion factory takes its dependencies from the hosting fragment's providers.
 */
package favorites

import app.activity.AccountFacade
import app.activity.ResortRepositoryDefaults
import app.activity.UserStore2
import com.zalmetix.slopes.db.Resort
import app.location.LocationSource
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class EditFavoritesViewModel constructor(
    initialState: EditFavoritesState,
    val userStore: UserStore2,
    val resortStore: ResortRepositoryDefaults,
    val accountFacade: AccountFacade,
    nearbyResortManager: LocationSource,
): BaseMvRxViewModel<EditFavoritesState>(initialState) {

    init {
        val orderedIds = userStore.getResortIds()
        // Null sources are dropped, so recommendations may come from zero, one or two nearby
        // resorts.
        val close = listOfNotNull(
            *arrayOf(nearbyResortManager.getCurrentResortSource(), nearbyResortManager.closeResort)
        ).map { it.id }
        val recent = userStore.recentResortIds ?: emptyList()
        rxSingle(Dispatchers.IO) {
            val favorites = resortStore.getResorts(orderedIds)
            // Recommendations are nearby plus recent ids, deduplicated, minus current favorites;
            // for example close [a,b], recent [b,c] and favorites [c] give [a,b].
            val recommended = resortStore.getResorts((close + recent).distinct() - orderedIds.toSet())
            favorites to recommended
        }.execute {
            // it() is non-null only on success, so loading or failure leaves the state unchanged
            // and isLoaded stays false.
            val loaded = it() ?: return@execute this
            copy(
                resorts = loaded.first,
                originalIds = loaded.first.map { resort -> resort.id },
                recommended = loaded.second,
                isLoaded = true,
            )
        }
    }

    /** kind 0 adds the first of the given resorts; any other kind saves the given state. */
    class EditFavoritesLambda(
        private val kind: Int,
        private val viewModel: EditFavoritesViewModel,
    ) : (Any?) -> Any {

        override fun invoke(p1: Any?): Any {
            return when (kind) {
                0 -> {
                    p1 as List<Resort>
                    // Only the first resort is appended, and an empty list does nothing.
                    p1.firstOrNull()?.let { resort ->
                        viewModel.setState { copy(resorts = resorts + resort) }
                    }
                    Unit
                }
                else -> {
                    p1 as EditFavoritesState
                    // A save already in flight makes this call a no-op, so saves never overlap.
                    if (p1.saved is Loading) return Unit
                    val ids = p1.resorts.map { it.id }
                    val model = viewModel
                    // Local ids are always stored below, but the account sync happens only when
                    // the list changed and the user is logged in.
                    val isLoggedIn = p1.hasChanges && model.userStore.isLoggedIn()
                    with(model) {
                        rxSingle(Dispatchers.IO) {
                            model.userStore.setResortIds(ids)
                            if (isLoggedIn) {
                                model.accountFacade.syncFavoriteResorts(ids)
                            }
                        }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess { model.setState { copy(originalIds = ids) } }
                            .execute { copy(saved = it) }
                    }
                    Unit
                }
            }
        }
    }

    companion object EditFavoritesViewModelFactory : MavericksViewModelFactory<EditFavoritesViewModel, EditFavoritesState> {
        override fun create(viewModelContext: ViewModelContext, state: EditFavoritesState): EditFavoritesViewModel {
            // The cast requires a fragment-hosted context, and the fragment's vmFactory supplies
            // every dependency.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<EditFavoritesFragment>()
            val providers = fragment.vmFactory.providers
            return EditFavoritesViewModel(
                state,
                providers.userStoreProvider.get(),
                providers.resortStoreProvider.get(),
                providers.accountFacadeProvider.get(),
                providers.nearbyResortManagerProvider.get(),
            )
        }
    }
}
