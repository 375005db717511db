package app.ixdaria

import app.activity.ApiResponseException as SosResponseException
import app.activity.FriendManager
import app.activity.FriendStore
import app.activity.NetworkException
import app.activity.UserStore2 as UserStore
import app.net.call.ErrorConverter
import com.google.android.gms.internal.measurement.F1_2
import com.zalmetix.slopes.api.FriendService
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import app.model.Hemisphere
import app.slopes.util.ActivityUtils

/**
 * Data source for leaderboard stats.
 */
class LeaderboardDataSource @Inject constructor(
    private val friendService: FriendService,
    friendStoreRef: FriendStore,
    private val userStore: UserStore,
    private val errorConverter: ErrorConverter
) {
    /** The friend store the app passes is the FriendManager, whose sync this uses. */
    private val friendStore = friendStoreRef as FriendManager

    suspend fun fetchStats(season: Int, hemisphere: Hemisphere): LeaderboardData = try {
        friendService.statsForSeason(season, hemisphere.char)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure of the call itself becomes a NetworkException that keeps only the message.
        throw NetworkException(e.message)
    }.run {
        if (!isSuccessful) {
            // A non-success response is turned into an API error through the error converter.
            throw F1_2.j(this, errorConverter)
        } else {
            body() ?: throw SosResponseException("Friend stats response missing body")
        }
    }.let {
        // Friends in the response are synced to the store before ranks are grouped for the current
        // user.
        friendStore.syncFriends(it.friends)
        LeaderboardData(
            ActivityUtils.groupFriendRanks(it, userStore.getUserId()),
            it.visits ?: emptyList()
        )
    }
}
