/*
 * Fetches friend lists and friend stats from FriendService and turns each call's outcome into
 * either the response body or a thrown exception. Every method follows the same path: call the
 * service, wrap any thrown error in RequestFailedException, pass a response that fails the
 * result.a.L check to errorFromResponse and throw the result, then require a non-null body. Stats
 * by activity and by trip are memoised per key in in-memory maps, while season and year stats are
 * fetched on every call. The calls that get a friend list back (all friends, taggable friends,
 * removal) push that list into the store through syncFriends before returning.
 */
package app.activity2

import librarymembers.*
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.IdBody
import com.zalmetix.slopes.vo.StatsResponse
import de.n
import errors.errorFromResponse
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

/**
 * The statsCache passed in must also implement FriendSyncRepository, or the casts in getFriends,
 * getTaggableFriends and removeFriend throw ClassCastException.
 */
class FriendsRepository(private val friendService: FriendService, private val errorMapper: n, private val statsCache: FriendStore) : FriendsRepositoryApi {
    /**
     * An entry is added only after a successful response with a body, so a failed key is requested
     * again on the next call, and entries are never evicted.
     */
    val statsByActivity = mutableMapOf<String, StatsResponse>()
    val statsByTrip = mutableMapOf<String, StatsResponse>()

    override suspend fun getFriends(): List<Friend> {
        // Any failure of the request itself is wrapped; HTTP errors and a missing body are thrown as they are
        val result = try {
            friendService.getFriends()
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        val response = result.b ?: throw MissingBodyException("Friends response missing body", 0)
        val newFriends = response.response
        (statsCache as FriendSyncRepository).syncFriends(newFriends)
        return newFriends
    }

    override suspend fun getStatsForActivity(activity: String): StatsResponse {
        if (activity in statsByActivity) {
            return statsByActivity[activity]!!
        }

        val result = try {
            friendService.getStatsForActivity(activity)
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        val response = result.b ?: throw MissingBodyException("Stats response missing body", 0)
        statsByActivity[activity] = response
        return response
    }

    override suspend fun getStatsForSeason(year: Int, season: Char): StatsResponse {
        val result = try {
            friendService.statsForSeason(year, season)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        return result.b ?: throw MissingBodyException("Stats response missing body", 0)
    }

    override suspend fun getStatsForTrip(tripId: String): StatsResponse {
        // Same memoisation as getStatsForActivity, keyed by trip id in statsByTrip.
        if (tripId in statsByTrip) {
            return statsByTrip[tripId]!!
        }

        val result = try {
            friendService.getStatsForTrip(tripId)
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        val response = result.b ?: throw MissingBodyException("Stats response missing body", 0)
        statsByTrip[tripId] = response
        return response
    }

    override suspend fun getStatsForYear(year: Int): StatsResponse {
        val result = try {
            friendService.statsForYear(year)
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        return result.b ?: throw MissingBodyException("Stats response missing body", 0)
    }

    override suspend fun getTaggableFriends(since: Instant): FriendsResponse {
        val result = try {
            // Only whole seconds are sent: an Instant 90.5 seconds after the epoch becomes 90.0.
            friendService.getTaggableFriends(since.epochSecond.toDouble())
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        val response = result.b ?: throw MissingBodyException("Friends response missing body", 0)
        val newFriends = response.response
        (statsCache as FriendSyncRepository).syncFriends(newFriends)
        // Unlike getFriends, the whole response is returned, not just its friend list.
        return response
    }

    override suspend fun getWhoVisitedResort(id: String): FriendsResponse {
        val result = try {
            friendService.getWhoVisitedResort(id)
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        // Resort visitors are returned without being synced into the store.
        return result.b ?: throw MissingBodyException("Friends response missing body", 0)
    }

    override suspend fun removeFriend(friendId: String): FriendsResponse {
        val result = try {
            friendService.removeFriend(IdBody(friendId))
        } catch (e: Throwable) {
            throw RequestFailedException(e.message)
        }
        if (!result.a.L) {
            throw errorFromResponse(result, errorMapper)
        }
        val response = result.b ?: throw MissingBodyException("Friends response missing body", 0)
        // The list from the removal response is synced just as in getFriends, so the store follows
        // whatever list the server returns.
        val newFriends = response.response
        (statsCache as FriendSyncRepository).syncFriends(newFriends)
        return response
    }
}
