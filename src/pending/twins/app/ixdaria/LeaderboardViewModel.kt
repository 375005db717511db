/*
 * Drives the friends leaderboard screen from a FriendsState, where season changes, a user switch,
 * activity updates and friend changes each end in loadData through a StateLambda callback. The
 * chosen season and the user who chose it live in the companion, so they outlive one view model
 * instance.
 */
package app.ixdaria

import app.activity2.ActivityFacade
import app.activity2.FriendStore
import app.activity2.SeasonStore
import app.activity2.UserStore
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.friends.FriendsFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import app.model.Hemisphere

class LeaderboardViewModel @AssistedInject constructor(
    @Assisted initialState: FriendsState,
    friendStore: FriendStore,
    activityFacade: ActivityFacade,
    val userStore: UserStore,
    val seasonStore: SeasonStore,
    val leaderboardDataSource: LeaderboardDataSource
) :
    BaseMvRxViewModel<FriendsState>(initialState) {
    
    @AssistedFactory
    interface Factory {
        fun create(initialState: FriendsState): LeaderboardViewModel
    }

    companion object : MavericksViewModelFactory<LeaderboardViewModel, FriendsState> {

        /**
         * Shared by every instance and written only by selectSeason.
         */
        var lastSelection: Pair<Int, Hemisphere>? = null
        /**
         * Compared with the logged-in user's id in init to drop a season chosen by someone else.
         */
        var lastUserId: String? = null
        var isLoaded = false

        override fun create(viewModelContext: ViewModelContext, state: FriendsState): LeaderboardViewModel {
            // Both casts throw if the view model is not created from a FriendsFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as FriendsFragment
            return fragment.vmFactory.create(state)
        }

    }

    init {
        val options = LeaderboardOptions()
        setState { copy(options = options) }

        // the remembered season belongs to the user who picked it
        if (lastUserId != userStore.userId)
            selectSeason(null)

        seasonStore.seasonFlow
            .subscribe(StateLambda(this, 3)::invoke)
            .disposeOnClear()

        userStore.migrationQueue
            .filter { it.userChanged }
            .subscribe(StateLambda(this, 4)::invoke)
            .disposeOnClear()

        activityFacade.observeAllActivities()
            .asObservable(Dispatchers.IO)
            .subscribe(StateLambda(this, 5)::invoke)
            .disposeOnClear()

        friendStore.friendsChanged
            .subscribe(StateLambda(this, 0)::invoke)
            .disposeOnClear()

        // Fills isLoggedIn and addMeAsFriendUrl from the user store when the view model starts.
        setState { StateLambda(this@LeaderboardViewModel, 2).invoke(this) as FriendsState }
    }

    /**
     * A null selection makes the next load fall back to the current season.
     */
    fun selectSeason(selectedSeason: Pair<Int, Hemisphere>?) {
        lastSelection = selectedSeason
        lastUserId = userStore.userId
        setState { PairStateLambda(selectedSeason, 0).invoke(this) as FriendsState }
    }

    fun loadData() {
        // Hands the current state to the load branch, which starts both fetches.
        withState { StateLambda(this, 1).invoke(it) }
    }
}
