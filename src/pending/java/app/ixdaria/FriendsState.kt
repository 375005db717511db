package app.ixdaria

import app.common.StatType
import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState
import app.model.Hemisphere
import app.util.Empties

/**
 * Immutable screen state; every field has a default, so FriendsState() is the initial state. The
 * three Async fields start Uninitialized, and the season pairs are null until a season is known or
 * requested.
 */
data class FriendsState(
    val isLoggedIn: Boolean = false,
    val statType: StatType = StatType.DAYS,
    val statTypeIndex: Int = 0,
    val chipDataSource: Async = Uninitialized,
    val statsData: Async = Uninitialized,
    val seasonTitle: String = "",
    val allStats: Map<StatType, List<FriendStat>> = Empties.emptyMap,
    val addMeAsFriendUrl: String? = null,
    val showFullLeaderboard: Boolean = FriendsDefaults.defaultShowFullLeaderboard,
    val visits: Async = Uninitialized,
    val visitsSeason: Pair<Int, Hemisphere>? = null,
    val selectedSeason: Pair<Int, Hemisphere>? = FriendsDefaults.defaultSelectedSeason,
    val requestedSeason: Pair<Int, Hemisphere>? = null,
    val availableSeasons: List<Pair<Int, Hemisphere>> = emptyList(),
) : ViewState
