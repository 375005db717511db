package app.friends

import app.activity.UserStore
import app.ixdaria.char
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException

/**
 * The friends screen: the friends' stats and visits of one season, from the server, for a
 * signed-in user. A signed-out user loads nothing.
 */
class FriendsViewModel(
    initialState: FriendsState,
    private val friendService: FriendService,
    private val userStore: UserStore,
) : MavericksViewModel<FriendsState>(initialState) {

    init {
        setState {
            copy(isLoggedIn = userStore.isLoggedIn(), addMeAsFriendUrl = userStore.getInviteUrl())
        }
        selectSeason(initialState.season ?: currentSeason(LocalDate.now(), SeasonType.NORTHERN))
    }

    /** Shows [season] and loads its stats and visits. */
    fun selectSeason(season: Pair<Int, SeasonType>) {
        setState { copy(season = season) }
        loadData()
    }

    /** Loads the stats of the season on show again; nothing without a season or when signed out. */
    fun loadData() = withState { state ->
        val season = state.season ?: return@withState
        if (!state.isLoggedIn) return@withState
        suspend {
            val response = friendService.statsForSeason(season.first, season.second.char)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            body
        }.execute(Dispatchers.IO, retainValue = FriendsState::statsData) { copy(statsData = it) }
    }

    companion object : MavericksViewModelFactory<FriendsViewModel, FriendsState> {
        override fun create(viewModelContext: ViewModelContext, state: FriendsState): FriendsViewModel {
            // Works only when created from a FriendsFragment; any other context fails the cast.
            val providers = (viewModelContext as FragmentViewModelContext).fragment<FriendsFragment>()
                .viewModelFactory.delegateFactory
            return FriendsViewModel(
                state,
                providers.first.get() as FriendService,
                providers.second.get() as UserStore,
            )
        }

        /**
         * The season [date] falls in, named by the year it starts: northern seasons start on
         * 1 October, southern ones on 1 April.
         */
        fun currentSeason(date: LocalDate, type: SeasonType): Pair<Int, SeasonType> {
            val startMonth = if (type == SeasonType.SOUTHERN) 4 else 10
            return (if (date.monthValue >= startMonth) date.year else date.year - 1) to type
        }
    }
}
