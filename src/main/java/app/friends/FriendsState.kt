package app.friends

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.stats2.StatType
import com.zalmetix.slopes.vo.SeasonType
import com.zalmetix.slopes.vo.StatsResponse
import com.zalmetix.slopes.vo.Visit

/**
 * Immutable screen state; every field has a default, so FriendsState() is the initial state. The
 * Async fields start Uninitialized, and the season is null until one is known.
 */
data class FriendsState(
    val isLoggedIn: Boolean = false,
    val statsData: Async<StatsResponse> = Uninitialized,
    val addMeAsFriendUrl: String? = null,
    val season: Pair<Int, SeasonType>? = null,
    /** The stat the leaderboard ranks by, and its chip's position. */
    val statType: StatType = StatType.DAYS,
    val statTypeIndex: Int = 0,
) : MavericksState {
    /** The friends' visits of the season on show, as their Async. */
    val currentVisits: Async<List<Visit>>
        get() = when (val data = statsData) {
            is com.airbnb.mvrx.Success -> com.airbnb.mvrx.Success(data().visits.orEmpty())
            is com.airbnb.mvrx.Fail -> com.airbnb.mvrx.Fail(data.error, data()?.visits)
            is com.airbnb.mvrx.Loading -> com.airbnb.mvrx.Loading(data()?.visits)
            else -> Uninitialized
        }

    /** The visits and their season under the names the state's property references read. */
    val visits: Async<List<Visit>> get() = currentVisits
    val visitsSeason: Pair<Int, SeasonType>? get() = season
}
