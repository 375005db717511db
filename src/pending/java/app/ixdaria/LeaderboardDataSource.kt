package app.ixdaria

import app.activity2.FriendStore
import app.activity2.NetworkException
import app.activity2.SosResponseException
import app.activity2.UserStore
import com.zalmetix.slopes.api.FriendService
import javax.inject.Inject
import app.model.Hemisphere
import network.asApiException
import app.slopes.util.ActivityUtils

/**
 * Data source for leaderboard stats.
 */
class LeaderboardDataSource @Inject constructor(
    private val friendService: FriendService,
    private val friendStore: FriendStore,
    private val userStore: UserStore,
    private val errorConverter: de.n
) {
    suspend fun fetchStats(season: Int, hemisphere: Hemisphere): LeaderboardData = try {
        friendService.statsForSeason(season, hemisphere.char)
    } catch (e: Throwable) {
        // Any failure of the call itself becomes a NetworkException that keeps only the message.
        throw NetworkException(e.message)
    }.run {
        if (!isSuccessful) {
            // A non-success response is turned into an API error through the error converter.
            throw asApiException(errorConverter)
        } else {
            body() ?: throw SosResponseException("Friend stats response missing body")
        }
    }.let {
        // Friends in the response are synced to the store before ranks are grouped for the current
        // user.
        friendStore.syncFriends(it.friends)
        LeaderboardData(
            ActivityUtils.groupFriendRanks(it, userStore.userId),
            it.visits ?: emptyList()
        )
    }
}
